/* Stand-in for the WeChat SDK's message model (see openapi.IWXAPI): the request and the media objects. */
package com.tencent.mm.opensdk.modelmsg

class SendMessageToWX {
    class Req {
        @JvmField var transaction: String = ""
        @JvmField var message: WXMediaMessage? = null
        @JvmField var scene: Int = WXSceneSession

        companion object {
            const val WXSceneSession = 0
            const val WXSceneTimeline = 1
        }
    }
}

class WXMediaMessage(@JvmField var mediaObject: Any? = null) {
    @JvmField var title: String? = null
    @JvmField var description: String? = null
    @JvmField var thumbData: ByteArray? = null
}

class WXImageObject {
    @JvmField var imagePath: String? = null
}

class WXWebpageObject {
    @JvmField var webpageUrl: String? = null
}

class WXMiniProgramObject {
    @JvmField var webpageUrl: String? = null
    @JvmField var userName: String? = null
    @JvmField var path: String? = null
}
