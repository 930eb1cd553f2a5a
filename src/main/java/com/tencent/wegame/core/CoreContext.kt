package com.tencent.wegame.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory
import com.gta.free.cheats.mod.R
import com.tencent.wglogin.wgauth.WGAuthManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The app's hub for the network and JSON: one Retrofit per backend ([ServiceType]) and one shared Gson,
 * which also knows the polymorphic type adapters that modules register at start.
 *
 * It also hands out the login ([getWGAuthManager]), the device's app flags ([getAppPreference]) and monitors of
 * login changes ([createAuthMonitor]).
 *
 * The base URL comes from a setting: the system property [BASE_URL_PROPERTY] if set (the start command and
 * tests point it at the server on this machine), else the string resource server_base_url.
 */
object CoreContext {

    const val BASE_URL_PROPERTY = "app.server.url"

    private val typeAdapterFactories = mutableListOf<TypeAdapterFactory>()
    private val retrofits = ConcurrentHashMap<ServiceType, Retrofit>()

    @Volatile
    private var gson: Gson? = null

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                // the signed-in user's ticket cookie (ServiceType.getTicketCookie), by which the server knows who asks
                .addInterceptor(TicketCookieInterceptor(java.net.URI(getBaseUrl()).authority))
                .build()
    }

    /** The hub itself, for callers that reach it as an instance. */
    @JvmStatic
    fun getInstance(): CoreContext = this

    /** A new lookup of games by id (name, icon, page). */
    fun createGameQuery(): lib.base.game.query.GameQuery = lib.base.game.query.GameQuery()

    /** Whether vendor SDKs' logs go to the app's log: in debug mode. */
    val logEnabled: Boolean
        get() = CoreConfig.debugMode

    @JvmStatic
    fun getGson(): Gson {
        return gson ?: synchronized(this) {
            gson ?: GsonBuilder().apply {
                typeAdapterFactories.forEach { registerTypeAdapterFactory(it) }
            }.create().also { gson = it }
        }
    }

    /**
     * Adds a type adapter factory (e.g. a subtype mapping of a bean family) to the shared Gson and to
     * every Retrofit made after this call.
     */
    @JvmStatic
    fun registerTypeAdapterFactory(factory: TypeAdapterFactory) {
        synchronized(this) {
            typeAdapterFactories.add(factory)
            gson = null
            retrofits.clear()
        }
    }

    @JvmStatic
    fun getRetrofit(type: ServiceType): Retrofit {
        return retrofits.getOrPut(type) {
            Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .build()
        }
    }

    private fun getBaseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
                ?: ContextHolder.getApplicationContext().getString(R.string.server_base_url)
        return if (url.endsWith("/")) url else "$url/"
    }

    private val preference: AppPreference by lazy { AppPreference(ContextHolder.getApplicationContext()) }

    @JvmStatic
    fun getAppPreference(): AppPreference = preference

    @JvmStatic
    fun getWGAuthManager(): WGAuthManager = WGAuthManager.getInstance()

    /** The IM SDK's runtime (its connection to the chat server). */
    fun getRuntime(): lib.platform.common.Runtime = lib.platform.common.Runtime

    @JvmStatic
    fun createAuthMonitor(): AuthMonitor = AuthMonitor()

    /** The user profiles module: createProfileRequest() asks for the signed-in user's own profile. */
    @JvmStatic
    fun getProfileModule(): ProfileModule = ProfileModule

    object ProfileModule {
        fun createProfileRequest(): app.base.common.profile.ProfileLoader = app.base.common.profile.ProfileLoader(WGUserProfileFactory())
    }

    private val debugConfig = DebugConfig()

    @JvmStatic
    fun getDebugConfig(): DebugConfig = debugConfig

    private val settings = AppSettings()

    @JvmStatic
    fun getSettings(): AppSettings = settings

    private val pushSettings = app.base.common.util.PushSettings()

    @JvmStatic
    fun getPushSettings(): app.base.common.util.PushSettings = pushSettings

    private val profileFactory = WGProfileFactory()

    /** The queries and modifiers of the signed-in user's own profile (the edit-profile page). */
    @JvmStatic
    fun getProfileFactory(): foundation.base.common.profile.ProfileFactory = profileFactory

    /** Loads the signed-in user's nick and avatar (the authorization page), through the profile factory's query. */
    fun getUserInfoLoader() = foundation.runtime.user.profile.UserInfoLoader(profileFactory.createQuery())
}
