/*
 * A serializable holder for a room's name, number, id, description, icon, QR description and QR
 * parameters. @Keep stops code shrinking from removing or renaming it, and every field is nullable
 * and starts as null.
 */
package com.tencent.privaza.im.item

import androidx.annotation.Keep
import com.tencent.privaza.qbar.api.BarParam
import java.io.Serializable

@Keep
class RoomItem : Serializable {
    /**
     * 房间名称
     */
    var roomName: String? = null
    /**
     * 房间号
     */
    var roomNumb: String? = null
    /**
     * 房间id
     */
    var roomId: String? = null
    /**
     * 房间说明
     */
    var roomDes: String? = null
    /**
     * 房间头像
     */
    var roomIcon: String? = null

    /**
     * 二维码房间说明
     */
    var roomQbarDes: String? = null
    /**
     * 二维码参数
     */
    var roomQbarParam: BarParam? = null
}
