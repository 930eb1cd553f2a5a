/*
 * Receives the tweet composer's result broadcasts and passes only successful uploads, as the
 * intent's extras bundle, to one listener held in the companion object; failed uploads and cancels
 * are only logged.
 */
package com.tencent.wegame.common.share.callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.tencent.tauth.IUiListener

class TwitterShareResultReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS" == intent.action) {
            val tweetId = extras?.getLong("EXTRA_TWEET_ID") ?: 0L
            // The listener is called only when the intent has extras; with no listener set, a
            // success is just logged.
            extras?.let { callback?.onComplete(it) }
            Log.d(TAG, "upload success id:$tweetId")
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE" == intent.action) {
            val retryIntent =
                extras?.getParcelable<Intent>("EXTRA_RETRY_INTENT")
            Log.d(TAG, "upload failed $retryIntent")
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL" == intent.action) {
            Log.d(TAG, " share was canceled")
        }
    }

    companion object {
        private var TAG = "ShareResult"
        /**
         * One value is shared by every receiver instance and stays until setCallback replaces it
         * or clears it with null.
         */
        private var callback: IUiListener? = null

        fun setCallback(callback: IUiListener?) {
            TwitterShareResultReceiver.callback = callback
        }
    }
}
