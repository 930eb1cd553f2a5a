/*
 * System message whose body is an IMRoomNotifyPluginsBean; it adds nothing else.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.privaza.im.bean.IMRoomNotifyPluginsBean

@Keep
class IMSysPluginMessage: IMSysMessage<IMRoomNotifyPluginsBean>()
