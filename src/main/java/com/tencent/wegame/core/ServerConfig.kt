package com.tencent.wegame.core

import android.net.Uri
import com.gta.free.cheats.mod.R

/**
 * The addresses of the app's server and its web pages, read from the same setting as [CoreContext]: the system
 * property [CoreContext.BASE_URL_PROPERTY] if set, else the string resource server_base_url. The URLs carry no
 * trailing slash (callers append "/app/..."); [host] is the address without its scheme.
 */
object ServerConfig {

    @JvmStatic
    val baseUrl: String
        get() = (System.getProperty(CoreContext.BASE_URL_PROPERTY)
                ?: ContextHolder.getApplicationContext().getString(R.string.server_base_url)).trimEnd('/')

    @JvmStatic
    val webBaseUrl: String
        get() = baseUrl

    @JvmStatic
    val webHost: String
        get() = baseUrl

    @JvmStatic
    val hostUrl: String
        get() = baseUrl

    @JvmStatic
    val host: String
        get() = Uri.parse(baseUrl).encodedAuthority ?: ""

    @JvmStatic
    val HOST: String
        get() = host
}
