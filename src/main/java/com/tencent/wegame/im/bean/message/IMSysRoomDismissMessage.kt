package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.privaza.im.bean.IMRoomNotifyRoomDismissBean

/** 房间解散通知 **/
@Keep
class IMSysRoomDismissMessage: IMSysMessage<IMRoomNotifyRoomDismissBean>()
