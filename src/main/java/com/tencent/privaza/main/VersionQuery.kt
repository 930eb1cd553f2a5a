/*
 * Carries the JSON body for the POST version query. All fields are nullable strings.
 */
package com.tencent.privaza.main

import androidx.annotation.Keep

@Keep
class VersionQuery {
    var version: String? = null
    var user_id: String? = null
    var client_type: String? = null
    var tags: String? = null
    var apk_pkg: String? = null
    var apk_sig: String? = null
}
