/*
 * Holds one shared Retrofit for auth calls, created lazily the first time instance is read through
 * the holder object. Its base URL is read from WGAuthManager only once, at that moment, so a later
 * server change is not picked up.
 */
package com.tencent.wglogin.wgauth.network

import com.tencent.wglogin.wgauth.WGAuthManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

internal class AuthNetwork private constructor() {

    companion object {
        val instance: AuthNetwork
            get() = InstanceHolder.instance
    }

    private object InstanceHolder {
        val instance = AuthNetwork()
    }

    val retrofit: Retrofit = createRetrofit()


    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val logInterceptor = HttpLoggingInterceptor(AuthLogger)
        // BASIC logs request and response lines only, without headers or bodies, and sends them
        // through AuthLogger.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        builder.addInterceptor(logInterceptor)
        return builder.build()
    }

    private fun createRetrofit(): Retrofit {
        val wgServer = WGAuthManager.getInstance().getWGServer()
        val builder = Retrofit.Builder()
        builder.baseUrl(wgServer)
        builder.client(createOkHttpClient())
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        return builder.build()
    }
}
