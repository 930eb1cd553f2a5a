package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.privaza.im.bean.IMRoomNotifyUserCountBean

/** 房间人数变更通知 **/
@Keep
class IMSysUserCountMessage: IMSysMessage<IMRoomNotifyUserCountBean>()
