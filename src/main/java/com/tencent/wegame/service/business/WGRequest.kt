package com.tencent.wegame.service.business

/** A request body; FAKE_REQUEST is the empty one, for calls whose fields all go in the URL. */
open class WGRequest {
    companion object {
        @JvmField
        val FAKE_REQUEST = WGRequest()

        /** A page URI's query parameter, null when it lacks it. */
        @JvmStatic
        fun getStringParam(uri: android.net.Uri?, name: String): String? = uri?.getQueryParameter(name)
    }
}
