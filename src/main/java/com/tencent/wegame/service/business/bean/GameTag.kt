/*
 * Holds a game tag's name and its number, which is -1 until set.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

@Keep
class GameTag {
    var name: String = ""    //标签名字
    var num: Int = -1   //标签对应数字
}
