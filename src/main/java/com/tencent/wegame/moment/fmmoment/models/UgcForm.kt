/*
 * Extends BaseForm with an optional Ugc payload that stays null until assigned.
 */
package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

@Keep
class UgcForm : BaseForm() {
    var video: Ugc? = null
}
