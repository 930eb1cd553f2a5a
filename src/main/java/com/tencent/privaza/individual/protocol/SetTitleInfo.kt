/*
 * Reply to set_title; result keeps its -1 default when the reply lacks the field.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class SetTitleInfo {
    var result: Int = -1
}
