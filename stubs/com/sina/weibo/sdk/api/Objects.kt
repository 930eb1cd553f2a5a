/* Stand-in for the Weibo SDK's message model (see share.WbShareHandler). */
package com.sina.weibo.sdk.api

class WeiboMultiMessage {
    @JvmField var textObject: TextObject? = null
    /**
     * Starts as an empty ImageObject in this stub, whereas the Weibo SDK's field starts null.
     */
    @JvmField var imageObject: ImageObject = ImageObject()
    @JvmField var mediaObject: WebpageObject? = null
}

class TextObject {
    @JvmField var title: String? = null
    @JvmField var text: String? = null
    @JvmField var actionUrl: String? = null
}

class ImageObject {
    @JvmField var imageData: ByteArray? = null
}

class WebpageObject {
    @JvmField var title: String? = null
    @JvmField var description: String? = null
    @JvmField var actionUrl: String? = null
    @JvmField var defaultText: String? = null
}
