/*
 * Mutable holder for an action's display texts, count, share business type (default BUSS_DEFINE_1)
 * and an optional completion callback.
 */
package com.tencent.privaza.moment.fmmoment.helper

import com.tencent.wegame.common.share.ShareType

class ActionState {

    var id: String = ""

    var tag: String = ""

    var count: Int = 0

    var label: String = ""

    var desc: String = ""

    var buttonText: String = ""

    var bussType: ShareType = ShareType.BUSS_DEFINE_1
    var callback: ActionCallback? = null
}
