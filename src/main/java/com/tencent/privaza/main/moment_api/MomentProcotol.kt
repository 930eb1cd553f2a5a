/*
 * Service whose one method returns a View subclass or null.
 */
package com.tencent.privaza.main.moment_api

import android.view.View
import app.service.Service

interface MomentProcotol: Service {

    fun getShortVideoCompleteViewClass(): Class<out View>?
}
