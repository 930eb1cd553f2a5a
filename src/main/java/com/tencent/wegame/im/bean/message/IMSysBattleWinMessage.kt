/*
 * System message whose body is an IMRoomNotifyBattleWinBean; all behaviour is inherited.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.wegame.im.bean.IMRoomNotifyBattleWinBean

@Keep
class IMSysBattleWinMessage: IMSysMessage<IMRoomNotifyBattleWinBean>()
