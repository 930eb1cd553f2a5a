/*
 * Certification response. It is written to cache only when the request succeeded and
 * `is_real_name` equals 1.
 */
package com.tencent.privaza.individual.verify

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class VerifyRealNameResult : CacheResult() {
    var cert_info: CertInfo? = null

    override fun isWriteCache(): Boolean {
        return if (isSuccess()) {
            cert_info?.is_real_name == 1
        } else {
            false
        }
    }
}
