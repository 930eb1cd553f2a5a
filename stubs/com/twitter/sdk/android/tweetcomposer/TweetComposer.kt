/*
 * Stand-in for the Twitter kit's tweet composer. The Twitter app can't be had here: d() (show) hands
 * the tweet's text, link and image to the system as a plain send intent.
 */
package com.twitter.sdk.android.tweetcomposer

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.URL

class TweetComposer {
    class Builder(private val context: Context) {
        private var text: String? = null
        private var url: URL? = null
        private var image: Uri? = null

        fun text(text: String?): Builder = apply { this.text = text }
        fun url(url: URL?): Builder = apply { this.url = url }
        fun image(image: Uri?): Builder = apply { this.image = image }

        fun d() {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, url?.toString()).joinToString(" "))
            if (image != null) {
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, image)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.type = "text/plain"
            }
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
