/*
 * Launches a page from a Context by an optional id, passing a Bundle and whether a result is
 * wanted.
 */
package com.tencent.wegame.service.business

import android.content.Context
import android.os.Bundle

interface PageLauncher {
    /**
     * @param id 页面的id
     */
    fun launchPage(activity: Context, id: String?, needResult: Boolean, params: Bundle)
}
