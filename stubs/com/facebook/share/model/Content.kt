/* Stand-in for the Facebook SDK's share content model (see widget.ShareDialog). */
package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri

/**
 * A memberless interface in this stub, unlike the Facebook SDK, whose ShareContent is an abstract
 * class holding shared fields such as contentUrl.
 */
interface ShareContent

class ShareLinkContent private constructor(val contentUrl: Uri?, val quote: String?) : ShareContent {
    class Builder {
        private var contentUrl: Uri? = null
        private var quote: String? = null
        fun setContentUrl(contentUrl: Uri?): Builder = apply { this.contentUrl = contentUrl }
        fun setQuote(quote: String?): Builder = apply { this.quote = quote }
        fun build(): ShareLinkContent = ShareLinkContent(contentUrl, quote)
    }
}

class SharePhoto private constructor(val bitmap: Bitmap?) {
    class Builder {
        private var bitmap: Bitmap? = null
        fun setBitmap(bitmap: Bitmap?): Builder = apply { this.bitmap = bitmap }
        fun build(): SharePhoto = SharePhoto(bitmap)
    }
}

class SharePhotoContent private constructor(val photos: List<SharePhoto>) : ShareContent {
    class Builder {
        private val photos = mutableListOf<SharePhoto>()
        fun addPhoto(photo: SharePhoto): Builder = apply { photos.add(photo) }
        fun build(): SharePhotoContent = SharePhotoContent(photos.toList())
    }
}
