/*
 * Returns a fixed app id and version code. ConfigService parses the id string into numbers.
 */
package com.tencent.privaza.framework.common.config

import com.tencent.wegame.service.business.BuildConfigServiceProtocol

class BuildConfigService : BuildConfigServiceProtocol {
    override fun getAppId(): String {
        return "10067"
    }

    override fun getVersionCode(): Int {
        return 1100241
    }

}
