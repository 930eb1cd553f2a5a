/*
 * Opens the moment publisher from a Context that may be null.
 */
package com.tencent.wegame.service.business

import android.content.Context
import app.service.Service

interface PublishMomentServiceProtol : Service {
    fun openPublisher(activity: Context?)
}
