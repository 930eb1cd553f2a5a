/*
 * Holds one AppConfig in memory and fills it from two network calls. fetchConfig2 posts the app
 * id, turns the reply's int switches into AppConfig flags through applyConfigResponse, and stores
 * the reply as JSON in MMKV. getAppConfig replays that JSON whenever the in-memory object is
 * missing. saveConfig requests app details and writes them onto the same object. reloadConfig and
 * getConfigValue defer to GlobalWgConfigManager.
 */
package com.tencent.privaza.framework.common.config

import android.text.TextUtils
import android.util.Log
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.service.business.AppConfig
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.google.gson.Gson
import retrofit2.Call

class ConfigService : ConfigServiceProtocol {

    /**
     * Created only when null and never replaced, so an object returned by getAppConfig also sees
     * later updates.
     */
    private var appConfig: AppConfig? = null

    companion object {}

    override fun reloadConfig() {
        GlobalWgConfigManager.loadConfig()
    }

    /**
     * Tries the in-memory config, then the JSON saved by fetchConfig2, then a default AppConfig.
     * Never returns null.
     */
    override fun getAppConfig(): AppConfig {
        if (appConfig != null)
            return appConfig!!

        // This is the same key fetchConfig2 writes. A missing or empty entry applies nothing and
        // leaves the default below.
        MMKV.defaultMMKV().getString("GLOBAL_APP_CONFIG_DATA", "")?.let { json ->
            if (!TextUtils.isEmpty(json)) {
                val resultData = Gson().fromJson(json, ConfigResponse::class.java)
                applyConfigResponse(resultData)
            }
        }

        // When JSON was applied, appConfig is already set; otherwise a default AppConfig is stored
        // and returned.
        return appConfig ?: AppConfig().also { appConfig = it }
    }

    override fun getConfigValue(key: String): String {
        // An unknown key yields an empty string, never null.
        return GlobalWgConfigManager.getNewestValue(key) ?: ""
    }

    override fun fetchConfig2() {

        val args = ConfigRequestParam().apply {
            // The id string is parsed with toLong here and with toInt in saveConfig. A non-numeric
            // id throws NumberFormatException.
            appid = (ServiceManager.getService(BuildConfigServiceProtocol::class.java).getAppId()).toLong()
        }
        val call = CoreContext.getRetrofit(ServiceType.WEBCOMMON).create(AppConfigRequest::class.java).fetchConfig(args)
        RetrofitCacheHttp.requestWithCallback<ConfigResponse>(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<ConfigResponse> {
                override fun onFailure(call: Call<ConfigResponse>, errorCode: Int, msg: String, t: Throwable) {
                    // A failure only logs; appConfig and the saved JSON keep their earlier values.
                    Logger.info("loadOverseaConfig", "app config failed: $msg($errorCode)")
                }

                override fun onSuccess(call: Call<ConfigResponse>, resultData: ConfigResponse) {
                    // code and msg are not checked, so any reply that reaches onSuccess overwrites
                    // every flag.
                    applyConfigResponse(resultData)
                    // Persisted so getAppConfig can rebuild the flags after the in-memory object
                    // is gone, for example in a new process.
                    Gson().toJson(resultData).run {
                        MMKV.defaultMMKV().putString("GLOBAL_APP_CONFIG_DATA", this)
                        Logger.info("ConfigService", "app config success: $this")
                    }
                }
            },
            ConfigResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    /**
     * Maps each int switch to a Boolean by equality. If data is null, every comparison is false,
     * so all flags become false, including isVideoBtnShow.
     */
    fun applyConfigResponse(response: ConfigResponse) {
        if (appConfig == null)
            appConfig = AppConfig()

        appConfig!!.apply {
            // Inverted: 0 shows the video button, while 1 or any other value hides it.
            isVideoBtnShow = (response.data?.video_dis_switch == 0)
            isCheckMoment = (response.data?.moment_white_switch == 1)
            isMomentWhite = (response.data?.is_moment_write == 1)

            isFeedAds = (response.data?.feed_ads_switch == 1)
            isMomentAds = (response.data?.mom_ads_switch == 1)
            isSplashAds = (response.data?.splash_ads_switch == 1)
            isRoomValid = (response.data?.room_switch == 1)
            isQQLoginValid = (response.data?.qqlogin_switch == 1)
            isQQLoginWhite = (response.data?.is_qqlogin_white == 1)
        }
    }

    /**
     * Copies app details from the PROFILE service onto appConfig. They are not written to MMKV, so
     * an AppConfig rebuilt from stored JSON lacks them.
     */
    override fun saveConfig() {
        val args = AppInfoRequestArgs().apply {
            app_id = (ServiceManager.getService(BuildConfigServiceProtocol::class.java).getAppId()).toInt()
        }
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(AppInfoRequest::class.java).fetchAppInfo(args)
        RetrofitCacheHttp.requestWithCallback<AppInfoResponse>(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<AppInfoResponse> {
                override fun onFailure(call: Call<AppInfoResponse>, errorCode: Int, msg: String, t: Throwable) {
                    Log.i("loadAppInfo", msg)
                }

                override fun onSuccess(call: Call<AppInfoResponse>, resultData: AppInfoResponse) {
                    // A reply without app_info changes nothing and keeps any earlier app fields.
                    if (resultData.app_info == null)
                        return
                    if (appConfig == null)
                        appConfig = AppConfig()

                    appConfig?.run {
                        appId = resultData.app_info!!.app_id
                        appDesc = resultData.app_info!!.desc
                        appDownloadUrl = resultData.app_info!!.download_url
                        appIcon = resultData.app_info!!.icon
                        appName = resultData.app_info!!.name
                        appSchema = resultData.app_info!!.schema
                    }
                }
            },
            AppInfoResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

}
