/*
 * Network backend contract: fetch sends string params, upload sends them together with bytes, and
 * both report raw response text or an error.
 */
package app.cache.loader

import java.lang.reflect.Type

interface Loader {
    fun fetch(url: String, params: Map<String, String>, type: Type, callback: Callback2)
    fun upload(url: String, params: Map<String, String>, bytes: ByteArray, type: Type, callback: Callback2)

    /**
     * Both arguments are nullable, so handlers must accept a null error or a null response.
     */
    interface Callback2 {
        fun onFailure(error: Throwable?)
        fun onResponse(response: String?)
    }
}
