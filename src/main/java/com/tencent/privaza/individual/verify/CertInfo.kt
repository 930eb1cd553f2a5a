/*
 * Certification part of the real-name response: the status flag and the judge page.
 */
package com.tencent.privaza.individual.verify

import androidx.annotation.Keep

@Keep
class CertInfo {

    var is_real_name: Int = 0

    var judge_page: String = ""
}
