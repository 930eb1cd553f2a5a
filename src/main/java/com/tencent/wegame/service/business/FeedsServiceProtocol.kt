/*
 * Builds a topic feeds Fragment; tab and tags may be null, and hide defaults to false.
 */
package com.tencent.wegame.service.business

import androidx.fragment.app.Fragment
import app.service.Service

interface FeedsServiceProtocol : Service {
    fun getTopicFeedsFragment(id: Long, name: String, key: String, tab: String?, tags: List<String>?, hide: Boolean = false): Fragment
}
