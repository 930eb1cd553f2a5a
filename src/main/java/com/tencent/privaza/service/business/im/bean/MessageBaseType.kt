/*
 * Numeric message categories; @Keep keeps code shrinking from removing or renaming the enum.
 */
package com.tencent.privaza.service.business.im.bean

import androidx.annotation.Keep

@Keep
enum class MessageBaseType(val type: Int) {
    MSG_BASE_TYPE_IM(0),
    MSG_BASE_TYPE_SYS(1),
    MSG_BASE_TYPE_ORDER(2);
}
