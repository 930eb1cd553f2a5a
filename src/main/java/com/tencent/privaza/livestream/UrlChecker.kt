/*
 * Tests whether a URL resolves by sending a GET and treating any status other than 404 as found.
 * The answer is delivered through ThreadPool.post, and network errors report false.
 */
package com.tencent.privaza.livestream

import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.visibility.ThreadPool
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.tencent.wegame.livestream.KeyBooleanListener

class UrlChecker {

    companion object : KeyBooleanListener {

        override fun requestBoolean(url: String, callback: DataLoader.Callback2<Boolean>) {
            // A new OkHttpClient is built for every check.
            with(OkHttpClient()) {
                newCall(Request.Builder().url(url).build()).enqueue(UrlCheckCallback(callback))
            }
        }

        class UrlCheckCallback(private val callback: DataLoader.Callback2<Boolean>) : Callback {


            override fun onFailure(call: Call, e: IOException) {
                // An IOException is reported as not found, with the same zero code and empty
                // message as a success.
                ThreadPool.post { callback.onResult(0, "", false) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response. Codes such as 500 or 403 still count as found.
                val found = response.use { it.code() != 404 }
                ThreadPool.post { callback.onResult(0, "", found) }
            }

        }
    }
}
