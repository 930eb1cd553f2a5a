/*
 * Fetches a JSON key-value configuration with a POST request, keeps the latest successful response
 * in memory and writes its text to MMKV. getNewestValue reads the in-memory network copy first and
 * falls back to the persisted copy. The persisted copy is read only once per process. Values only
 * come from the network after loadConfig has been called and ConfigCallback.onSuccess has run.
 */
package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import app.log.XlogHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.framework.resource.ResourceConfig
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

object GlobalWgConfigManager {
    private val TAG = GlobalWgConfigManager::class.java.simpleName

    /**
     * Set only in ConfigCallback.onSuccess, so it stays null until a request succeeds in this
     * process.
     */
    private var cachedConfig:JsonObject? = null

    /**
     * Read from MMKV on first access only; later saveCache calls don't refresh it, so within one
     * process the fallback stays whatever was persisted before that first access.
     */
    private val cacheData: JsonObject? by lazy {
        readCache()
    }

    private val configMap = HashMap<String, String>()

    /**
     * The string form of ResourceConfig.retryCount is appended, so a different value reads and
     * writes a separate MMKV entry.
     */
    private fun cacheKey(): String {
        val host = ResourceConfig.retryCount
        return "wg_setting_config_$host"
    }

    /**
     * Returns null when the entry is missing or blank, or when Gson fails to parse it; a parse
     * failure is logged and not rethrown.
     */
    private fun readCache(): JsonObject? {
        var cacheConfig: JsonObject? = null
        val infoJson = MMKV.defaultMMKV().decodeString(cacheKey(), "")
        if (!infoJson.isNullOrBlank()) {
            try {
                cacheConfig = Gson().fromJson(infoJson, JsonObject::class.java)
                XlogHelper.debug(TAG,"loadCache cacheConfig:${cacheConfig}")
            } catch (e: Exception) {
                XlogHelper.printStack(e)
            }
        }
        return cacheConfig
    }

    /**
     * NetworkOnly skips any HTTP cache read, and the result arrives asynchronously through
     * ConfigCallback.
     */
    fun loadConfig() {
        XlogHelper.debug(TAG, "loadConfig")
        val loginService = CoreContext.getRetrofit(ServiceType.WEB).create(
            GetConfigService::class.java
        )
        val call = loginService.postReq()
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            ConfigCallback(),
            ConfigResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }


    @Keep
    class ConfigResponse {
        var data: ClockData? = null
        var code: Int? = -1

        @Keep
        class ClockData {
            var json_text: JsonObject? = null
        }
    }

    /**
     * Replaces the in-memory config and persists it only when json_text is non-null; otherwise the
     * previous values are kept.
     */
    class ConfigCallback : ResultListener<ConfigResponse> {
        override fun onSuccess(call: Call<ConfigResponse>, response: ConfigResponse) {
            if (response.data?.json_text!=null) {
                try {
                    cachedConfig = response.data?.json_text
                } catch (e: Exception) {
                    XlogHelper.printStack(e)
                }
                // json_text was checked non-null above, so the empty-string fallback only guards
                // the nullable chain.
                val cacheJsonStr = response.data?.json_text?.toString() ?: ""
                GlobalWgConfigManager.saveCache(cacheJsonStr)
            }
        }

        /**
         * A failure leaves both the in-memory and the persisted config unchanged.
         */
        override fun onFailure(call: Call<ConfigResponse>, code: Int, msg: String, t: Throwable) {
            XlogHelper.error(TAG, "loadConfig onFailure")
        }

    }

    /**
     * Overwrites the entry for the current cacheKey().
     */
    fun saveCache(cache: String) {
        MMKV.defaultMMKV().encode(cacheKey(), cache)
    }

    @Keep
    interface GetConfigService {
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("PrivazaApp/keyValue")
        fun postReq(): Call<ConfigResponse>
    }

    /**
     * 获取缓存中的数据
     * 配置表中有的配置，以网络请求为准
     * 配置表中，没有的配置，以本地的缓存文件中为准
     * 接口返回：key和value都为string；
     */
    fun getNewestValue(key: String,onlyNetWorkVale:Boolean? = false): String? {
        // An empty key returns "" before any lookup or logging.
        if (key.isEmpty()){
            return ""
        }
        XlogHelper.debug(TAG, "getNewestValue key:${key}")
        val networkData = cachedConfig?.get(key)?.asString

        // When true, the persisted copy is never consulted, and a missing network value becomes ""
        // rather than null.
        if (onlyNetWorkVale == true){
            return networkData?:""
        }
        // An empty network string counts as absent and falls through to the persisted copy.
        if (!networkData.isNullOrEmpty()){
            XlogHelper.debug(TAG, "getNewestValue return network data :${networkData}")
            return networkData
        }
        // Null when neither source has the key.
        return cacheData?.get(key)?.asString
    }


}
