/*
 * Forwards a broadcast to NotificationIntentService, copying the "data" parcelable extra when
 * present.
 */
package com.tencent.quickdownload.downloadservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable

class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val intentService = Intent(context, NotificationIntentService::class.java)
        // Without this extra, the service still starts but returns at once.
        if (intent.hasExtra("data")) {
            intentService.putExtra("data", intent.getParcelableExtra<Parcelable>("data"))
        }
        context.startService(intentService)
    }
}
