/*
 * One release state, made of a status code and a Long time value.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

@Keep
class ItemSell {
    var state: Int = 0  //状态码
    var time: Long = 0
}
