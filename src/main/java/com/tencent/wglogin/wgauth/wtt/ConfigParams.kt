/*
 * Nested config object of the ticket request; lang_type defaults to 0.
 */
package com.tencent.wglogin.wgauth.wtt

import androidx.annotation.Keep

@Keep
internal class ConfigParams {
    var lang_type = 0
}
