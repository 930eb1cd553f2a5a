/*
 * Holds one identity icon's image URL together with its width and height.
 */
package com.tencent.wegame.framework.resource

import androidx.annotation.Keep

@Keep
class IdentityIcon(var url: String,
                   var width: Int,
                   var hight: Int)
