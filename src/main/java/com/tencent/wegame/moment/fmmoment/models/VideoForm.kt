/*
 * Extends BaseForm with an optional Video payload that stays null until assigned.
 */
package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

@Keep
class VideoForm : BaseForm() {
    var video: Video? = null
}
