package com.tencent.wegame.service.business

import android.content.Context
import app.service.Service2

interface PublishMomentServiceProtol : Service2 {
    /**
     * The context may be null.
     */
    fun openPublisher(activity: Context?)
}
