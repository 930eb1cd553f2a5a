/*
 * Publishes moments by showing the notify dialog; a null context throws NullPointerException.
 */
package com.tencent.wegame.publish

import android.content.Context
import com.tencent.wegame.service.business.PublishMomentServiceProtol

class PublishMomentService : PublishMomentServiceProtol {

    override fun openPublisher(context: Context?) {
        PublishModule.showNotifyDialog(context = context!!)
    }
}
