/*
 * Body shared by the praise and trend calls: an operation type and an item id.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep

@Keep
class PraiseParam {

    var optype = 0

    var iid = ""
}
