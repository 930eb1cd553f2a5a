/*
 * Runs Retrofit calls through an RxJava pipeline that answers from a disk cache, from the network,
 * or from both, as the CacheMode chooses. A request first resolves the call's response type by
 * reflection. Then dispatch builds the Observable for the mode, and CacheObserver passes each item
 * or error to the ResultListener on the main thread and to the configured listeners. Cached
 * entries live in one CacheStore built when the object is first used. They are keyed by an MD5 hex
 * of the URL, an optional user id and the body, and written after network results that are
 * CacheResult instances asking to be saved. Network fetches go through a configured Loader when
 * one is available, otherwise through Retrofit's blocking execute on the io scheduler.
 */
package app.cache

import android.os.Looper
import android.text.TextUtils
import app.cache.CacheConfig as CacheHttpConfig
import app.cache.loader.Loader
import app.cache.log.Logger
import app.cache.log.NetworkStatus
import app.cache.mode.CacheMode
import app.cache.store.CacheStore
import app.cache.store.serializer.DefaultSerializer
import app.cache.user.CacheKeys
import app.common.CallbackUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import okio.ByteString
import retrofit2.Call
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException

object RetrofitCacheHttp {

    private const val LOG_TAG = "RetrofitCacheHttp|HttpLogging"

    private val cache: CacheStore

    init {
        // Runs on first access to the object, so CacheConfig.cacheDir must be set before any
        // method here is called; otherwise every access fails with this exception.
        val diskDir = CacheHttpConfig.cacheDir ?: throw Exception("please init CacheHttpConfig diskDir")
        cache = CacheStore(DefaultSerializer(), diskDir, CacheHttpConfig.maxCacheSize, CacheHttpConfig.appVersion)
    }

    /**
     * Walks private fields of the call (delegate, then serviceMethod, then callAdapter) and
     * invokes the adapter's responseType method to get the declared response type. Any missing
     * field or failed access is logged and gives null, which makes dispatch skip caching entirely.
     */
    private fun <T> callType(call: Call<T>): Type? {
        return try {
            //反射Retrofit的代理类的method
            val delegateField = call::class.java.getDeclaredField("delegate")
            delegateField.isAccessible = true
            val delegate = delegateField.get(call)
            val serviceMethodField = delegate::class.java.getDeclaredField("serviceMethod")
            serviceMethodField.isAccessible = true
            val serviceMethod = serviceMethodField.get(delegate)
            val callAdapterField = serviceMethod::class.java.getDeclaredField("callAdapter")
            callAdapterField.isAccessible = true
            val callAdapter = callAdapterField.get(serviceMethod)
            val responseTypeMethod = callAdapter.javaClass.getDeclaredMethod("responseType")
            responseTypeMethod.isAccessible = true
            responseTypeMethod.invoke(callAdapter) as Type
        } catch (e: Throwable) {
            Logger.instance.error(e)
            null
        }
    }

    /**
     * The key is hashed without a user id, so it matches cacheKeyFor only for requests with no
     * user-id header. The serialized object is stored on the io thread and the outcome is
     * delivered on the main thread: true when stored, and false for an empty key, empty serialized
     * text or any thrown error.
     */
    fun writeCache(cacheKey: String, obj: Any): Observable<Boolean> {
        val key = md5Key(cacheKey)
        return Observable.create(ObservableOnSubscribe<Boolean> {
            try {
                val rspString = toJson2(obj)
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(rspString)) {
                    Logger.instance.warn(LOG_TAG, "writeCache cacheKey is empty")
                    it.onNext(false)
                } else {
                    cache.put(key, rspString)
                    it.onNext(true)
                    it.onComplete()
                    Logger.instance.info(LOG_TAG, "writeCache cacheKey:$cacheKey success, ${Thread.currentThread().id}")
                }
            } catch (e: Throwable) {
                Logger.instance.error(e)
                it.onNext(false)
            }
            it.onComplete()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 根据cacheMode触发不同模式的请求
     * @param call retrofit的代理类
     * @param cacheMode 缓存模式
     * @param callback 请求的回调接口
     */
    fun <T> request(call: Call<T>, cacheMode: CacheMode, callback: ResultListener<T>) {
        try {
            // Reflection is only paid for when the mode can use the cache. For NetworkOnly the
            // type stays null, so dispatch goes straight to the network and skips the listener
            // onCache calls.
            val type = if (cacheEnabled(cacheMode)) {
                callType(call)
            } else {
                null
            }
            // An empty cacheKey makes each mode derive its key from the request itself.
            requestWithCallback(call, cacheMode, callback, type, "")
        } catch (e: Throwable) {
            Logger.instance.error(e)
            // Errors thrown while setting up the request are reported through the same failure
            // callback used for stream errors.
            if (!CallbackUtils.isInvalid(callback)) {
                callback.onFailure(call, errorCode(e), errorMessage(e), e)
            }
        }
    }

    fun cacheKeyFor(request: Request, cacheKey: String): String {
        if (TextUtils.isEmpty(cacheKey)) {
            return ""
        }
        val userId = userIdFromHeaders(request)
        return if (TextUtils.isEmpty(userId)) {
            md5Key(cacheKey)
        } else {
            md5Key("$cacheKey&$userId")
        }
    }

    /**
     * ApiException keeps its own code; socket timeouts and refused connections map to their
     * ConnectState codes; anything else becomes UNKNOWN. errorMessage below follows the same
     * mapping for the text.
     */
    private fun errorCode(e: Throwable): Int {
        return when (e) {
            is ApiException -> e.code
            is SocketTimeoutException -> ConnectState.SOCKETTIMEOUT.code
            is ConnectException -> ConnectState.CONNECTEXCEPTION.code
            else -> ConnectState.UNKNOWN.code
        }
    }

    private fun errorMessage(e: Throwable): String {
        return when (e) {
            is ApiException -> e.msg
            is SocketTimeoutException -> ConnectState.SOCKETTIMEOUT.msg
            is ConnectException -> ConnectState.CONNECTEXCEPTION.msg
            else -> ConnectState.UNKNOWN.msg
        }
    }

    /**
     * Only NetworkOnly turns caching off; every other mode may read or write the cache.
     */
    private fun cacheEnabled(cacheMode: CacheMode): Boolean {
        return when (cacheMode) {
            CacheMode.NetworkOnly -> false
            else -> true
        }
    }

    private fun <T> cacheOnly(call: Call<T>, type: Type?, cacheKey: String): Observable<T> {
        val key = if (TextUtils.isEmpty(cacheKey)) {
            buildCacheKey(call)
        } else {
            cacheKey
        }
        // putRspString is false because CacheOnly never compares the cached item with a network
        // result.
        return readCache(key, type, false)
    }

    /**
     * 根据请求是否成功，触发RxJava的回调信息
     * 1.设置线程调度，最终回调主线程
     * 2.调用RxJava的subscribe方法，使“事件订阅”和“事件发送”联系到一起
     * @param call retrofit的代理类
     * @param cacheMode 缓存模式
     * @param callback 请求结果的回调接口
     * @param type 泛型类型
     * @param cacheKey 缓存key，为空时根据请求生成
     * @param removeRepeat 缓存与网络结果相同时是否去掉重复的回调
     */
    fun <T> requestWithCallback(call: Call<T>, cacheMode: CacheMode, callback: ResultListener<T>,
                     type: Type?, cacheKey: String, removeRepeat: Boolean = true) {

        // delayError is true, so in CacheThenNetwork a cached item already emitted still reaches
        // onNext before a later network error reaches onError.
        dispatch(call, cacheMode, type, cacheKey, removeRepeat)
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(CacheObserver<T>(callback, call, cacheMode))
    }

    /** requestWithCallback, under the name some callers use. */
    fun <T> sendRequest(call: Call<T>, cacheMode: CacheMode, callback: ResultListener<T>, type: Type?, cacheKey: String) =
        requestWithCallback(call, cacheMode, callback, type, cacheKey)

    /** requestWithCallback, under the name the profile pages use. */
    fun <T> request(call: Call<T>, cacheMode: CacheMode, callback: ResultListener<T>, type: Type?, cacheKey: String) =
        requestWithCallback(call, cacheMode, callback, type, cacheKey)

    /** requestWithCallback, under the name the feed detail pages use. */
    fun <T> enqueue(call: Call<T>, cacheMode: CacheMode, callback: ResultListener<T>, type: Type?, cacheKey: String) =
        requestWithCallback(call, cacheMode, callback, type, cacheKey)

    /** requestWithCallback, under the name the live protocols use. */
    fun <T> requestByOkHttpUtil(call: Call<T>, cacheMode: CacheMode, callback: ResultListener<T>, type: Type?, cacheKey: String) =
        requestWithCallback(call, cacheMode, callback, type, cacheKey)

    /** cacheKeyFor, under the name some callers use. */
    fun buildCacheKey(request: Request, cacheKey: String): String = cacheKeyFor(request, cacheKey)

    private fun <T> dispatch(call: Call<T>, cacheMode: CacheMode, type: Type?,
                             cacheKey: String, removeRepeat: Boolean): Observable<T> {
        // A null type means no deserialization target, so every mode falls back to a plain network
        // call.
        if (type == null) {
            return connectedNetwork(call, type);
        }
        val isResponseWrapper = isResponseWrapper(type)
        //缓存，将统计接口的监听都取出来处理，表明是否走缓存模式
        for (listener in CacheHttpConfig.listeners) {
            listener.onCache(call, cacheMode, isResponseWrapper)
        }
        // CacheOnly reads only, NetworkOnly fetches only, and NetworkWithSave fetches and then
        // writes. FirstCache and CacheThenNetwork both build on cacheThenNetwork. The serializer
        // start hooks fire only for CacheResult wrapper types.
        return when (cacheMode) {
            CacheMode.FirstCache -> {
                if (isResponseWrapper) {
                    CacheHttpConfig.serializer?.onFirstCacheStart()
                }
                cacheFirst(call, type, cacheKey)
            }
            CacheMode.CacheOnly -> cacheOnly(call, type, cacheKey)
            CacheMode.CacheThenNetwork -> {
                if (isResponseWrapper) {
                    CacheHttpConfig.serializer?.onCacheThenNetworkStart()
                }
                cacheThenNetwork(call, type, cacheKey, removeRepeat)
                        .doOnNext(CacheThenNetworkCallback)
            }
            CacheMode.NetworkOnly -> connectedNetwork(call, type)
            CacheMode.NetworkWithSave -> saveNetworkResponse(
                    if (TextUtils.isEmpty(cacheKey)) buildCacheKey(call) else cacheKey, call, type)
        }
    }

    private fun <T> cacheFirst(call: Call<T>, type: Type?, cacheKey: String): Observable<T> {
        // take(1) ends the stream after the first item. On a cache hit the network part of the
        // concat is never subscribed. On a miss the cache error is swallowed, and the first item
        // is the network result.
        return cacheThenNetwork(call, type, cacheKey)
                .take(1)
                .doOnNext(CacheHitCallback)
    }

    private fun <T> cacheThenNetwork(call: Call<T>, type: Type?, cacheKey: String,
                                     removeRepeat: Boolean = true): Observable<T> {
        val key = if (TextUtils.isEmpty(cacheKey)) {
            buildCacheKey(call)
        } else {
            cacheKey
        }
        val predicate = CacheEqualsPredicate(removeRepeat)
        // 读缓存失败时忽略错误，继续走网络请求
        return Observable.concat<T>(
                readCache<T>(key, type, true)
                    .onErrorResumeNext(Observable.empty<T>()),
                saveNetworkResponse(key, call, type)
        ).distinctUntilChanged(predicate)
    }

    private fun <T> buildCacheKey(call: Call<T>):String{
        val request = call.request()
        val requestUrl = request.url()
        val requestMethod:String = request.method()
        // Methods other than GET and POST get an empty key. Reads then fail with NO_CACHE and
        // writes are skipped.
        if (requestMethod != "GET" && requestMethod != "POST") {
            return ""
        }
        val stringBuffer = StringBuffer("")

        stringBuffer.append(requestUrl)
        val userId = userIdFromHeaders(request)
        if (!TextUtils.isEmpty(userId)) {
            stringBuffer.append("&").append(userId)
        }
        if (request.body() != null) {
            stringBuffer.append("&")
            // Reads the whole request body into memory so its bytes become part of the key. Two
            // POSTs to one URL with different bodies therefore get different entries.
            val buf = Buffer();
            request.body()!!.writeTo(buf);
            stringBuffer.append(buf.readUtf8())
        }
        val cacheKey = stringBuffer.toString()

        return md5Key(cacheKey)
    }

    /**
     * A user id is added only when a user-id source is configured and the request carries the
     * header named by CacheKeys.getUserId() with the value true, in any case. Otherwise the result
     * is empty, so the key is shared by all users.
     */
    private fun userIdFromHeaders(request: Request): String {
        if (CacheHttpConfig.userIdSource == null) {
            return ""
        }
        val headers = request.headers()
        for (name in headers.names()) {
            if (CacheKeys.getUserId() == name) {
                val s = headers[name]
                if ("true".equals(s, ignoreCase = true)) {
                    val userId = CacheHttpConfig.userIdSource!!.getUserId()
                    Logger.instance.info(LOG_TAG, "getSessionUserId needUserId true, userId:$userId")
                    return userId
                }
            }
        }
        return ""
    }

    fun md5Key(cacheKey: String): String {
        if (TextUtils.isEmpty(cacheKey)) {
            return ""
        }
        // Gives 32 lowercase hex characters for any non-empty input.
        return ByteString.encodeUtf8(cacheKey).md5().hex()
    }

    private fun createGson(): Gson {
        val builder = GsonBuilder()
        builder.serializeNulls()
        return builder.create()
    }

    private fun <T> readCache(cacheKey: String, type: Type?, putRspString: Boolean): Observable<T> {
        val emitter = CacheReader<T>(cacheKey, type, putRspString)
        return Observable.create(emitter).subscribeOn(Schedulers.io())
    }

    /**
     * When the target is exactly ResponseBody, the cached text is wrapped as a body. Otherwise the
     * configured cacheStore deserializes it, or a new Gson is used when none is set.
     */
    private fun <T> parseResponse(rspString: String, type: Type?, mediaType: MediaType?): T {
        return if (type is Class<*> && (type as? Class<*>)!!.name == ResponseBody::class.java.name) {
            ResponseBody.create(mediaType, rspString) as T
        } else {
            if (CacheHttpConfig.cacheStore != null) {
                CacheHttpConfig.cacheStore!!.deserialize(rspString, type)
            } else {
                createGson().fromJson(rspString, type)
            }
        }
    }

    private fun <T> saveNetworkResponse(cacheKey: String, call: Call<T>, type: Type?): Observable<T> {
        return connectedNetwork(call, type).doOnNext(CacheWriteCallback(cacheKey, call))
    }
    /**
     * Uses the same configured cacheStore as parseResponse, so written entries can be read back by
     * it.
     */
    private fun toJson2(obj: Any): String {
        return if (CacheHttpConfig.cacheStore != null) {
            CacheHttpConfig.cacheStore!!.serialize(obj)
        } else {
            createGson().toJson(obj)
        }
    }
    private class CacheReader<T>(private val cacheKey: String, private val type: Type?, private val putRspString: Boolean) :
            ObservableOnSubscribe<T> {
        @Throws(Exception::class)
        override fun subscribe(it: ObservableEmitter<T>) {
            Logger.instance.debug(
                LOG_TAG,
                "readCache cacheKey:$cacheKey"
            )
            // An empty key and a missing entry both end in a NO_CACHE error. cacheThenNetwork
            // turns that error into an empty stream, and CacheOnly passes it to the callback.
            if (TextUtils.isEmpty(cacheKey)) {
                it.onError(ApiException(ConnectState.NO_CACHE.code, ConnectState.NO_CACHE.msg))
                return
            }
            val rspString = cache.get(cacheKey, String::class.java)

            if (TextUtils.isEmpty(rspString)) {
                Logger.instance.info(LOG_TAG, "readCache Not find the cache, type:$type")
                it.onError(ApiException(ConnectState.NO_CACHE.code, ConnectState.NO_CACHE.msg))
                return
            }

            try {
                val t = parseResponse<Any>(rspString!!, type, null)
                if (t is CacheResult){
                    if (putRspString){
                        // rspString is kept only when CacheEqualsPredicate will compare this item
                        // with the network result.
                        t.rspString = rspString
                    }
                    // Marks the item so the hit callbacks and callers can tell a cached result
                    // from a network one.
                    t.isFromCache = true
                }
                it.onNext(t as T)
                Logger.instance.info(LOG_TAG, "readCache find, type:$type, it:${it.hashCode()}" +
                        ",cacheRspStr:$rspString")
                it.onComplete()
            } catch (t: Throwable) {
                it.onError(t)
            }
        }
    }

    private class CacheWriteCallback<T>(private val cacheKey: String, private val call: Call<T>) : Consumer<T> {

        @Throws(Exception::class)
        override fun accept(t: T) {
            try {
                // Only CacheResult items that ask to be written are stored. emit has already
                // turned unsuccessful results into errors, so failed responses never get here.
                if (t is CacheResult && t.isWriteCache()) {
                    // Setting rspString here also gives CacheEqualsPredicate the text to compare
                    // with the cached copy.
                    t.rspString = toJson2(t as Any)

                    if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(t.rspString)) {
                        return
                    }
                    Logger.instance.debug(LOG_TAG, "networkRequest save cache for ${call.request().url()}")
                    cache.put(cacheKey, t.rspString)
                }
            } catch (e: Throwable) {
                // Write failures are only logged, so a cache problem never fails a request that
                // has already succeeded.
                Logger.instance.error(e)
            }
        }
    }

    private object CacheThenNetworkCallback : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(t: Any?) {
            if (t is CacheResult && t.isFromCache) {
                CacheHttpConfig.serializer?.onCacheThenNetworkHit()
            }
        }
    }

    private object CacheHitCallback : Consumer<Any?> {
        override fun accept(t: Any?) {
            if (t is CacheResult && t.isFromCache) {
                CacheHttpConfig.serializer?.onFirstCacheHit()
            }
        }

    }

    private class NetworkEmitter<T>(private val call: Call<T>) : ObservableOnSubscribe<T> {

        @Throws(Exception::class)
        override fun subscribe(it: ObservableEmitter<T>) {
            Logger.instance.debug(LOG_TAG, "networkRequest start it:$it")
            try {
                // Blocking execute; it runs on the io scheduler set in connectedNetwork.
                val response = call.execute()
                @Suppress("LABEL_NAME_CLASH")
                val body = response.body()
                if (body == null) {
                    // The HTTP status is appended for diagnosis, e.g. code 404 with message Not
                    // Found adds (404,Not Found) to the RESPONSE_NULL text.
                    val errorText = ConnectState.RESPONSE_NULL.msg + "(" + response.code() + "," + response.message() + ")"
                    it.onError(ApiException(ConnectState.RESPONSE_NULL.code, errorText))
                    return
                }
                emit<T>(it, body)
            } catch (e: Throwable) {
                it.onError(e)
            }

        }
    }

    private object DisconnectEmitter : ObservableOnSubscribe<Any> {
        @Throws(Exception::class)
        override fun subscribe(it: ObservableEmitter<Any>) {
            // Emits no items, so the unchecked cast to any T in connectedNetwork cannot fail at
            // runtime.
            it.onError(ApiException(ConnectState.DISCONNECT.code, ConnectState.DISCONNECT.msg))
        }
    }

    /**
     * Returning true tells distinctUntilChanged that the second item repeats the first, and it is
     * dropped. This happens only when removeRepeat is set, both items are CacheResult and their
     * rspString values are equal. Any other pair is treated as different.
     */
    class CacheEqualsPredicate(private val removeRepeat:Boolean) : BiPredicate<Any?, Any?> {
        @Throws(Exception::class)
        override fun test(t: Any?, t2: Any?): Boolean {
            if (removeRepeat && t is CacheResult && t2 is CacheResult) {
                val same = t.rspString == t2.rspString
                if (same) {
                    CacheHttpConfig.serializer?.onCacheRepeat()
                }
                return same
            }
            return false
        }
    }

    private class CacheObserver<T>(private val callback: ResultListener<T>, private val call: Call<T>,
                                   private val cacheMode: CacheMode) : Observer<T> {
        override fun onSubscribe(d: Disposable) {
            Logger.instance.debug(LOG_TAG, "onSubscribe d:$d")
        }

        override fun onError(e: Throwable) {
            Logger.instance.debug(LOG_TAG,
                    "enqueue onError e:$e, isMainThread:${Looper.myLooper() == Looper.getMainLooper()}")
            Logger.instance.error(e)
            // When the callback is invalid, both the callback and the listeners are skipped; the
            // error is only logged.
            if (!CallbackUtils.isInvalid(callback)) {
                val code = errorCode(e)
                val message = errorMessage(e)
                callback.onFailure(call, code, message, e)
                for (listener in CacheHttpConfig.listeners) {
                    listener.onError(call, code, message, e)
                }
            }
        }

        override fun onComplete() {
            Logger.instance.debug(LOG_TAG, "enqueue onComplete ")
        }

        /**
         * Runs on the main thread because of the observeOn in requestWithCallback. In
         * CacheThenNetwork it can run twice, once for the cached item and once for a different
         * network item.
         */
        override fun onNext(t: T) {
            Logger.instance.debug(LOG_TAG,
                    "enqueue onNext t:$t, isMainThread:${Looper.myLooper() == Looper.getMainLooper()}")
            if (!CallbackUtils.isInvalid(callback)) {
                callback.onSuccess(call, t)
                for (listener in CacheHttpConfig.listeners) {
                    listener.onSuccess(call, cacheMode, t as Any)
                }
            }
        }
    }

    /**
     * Returns null, so connectedNetwork uses Retrofit directly, when the method is not GET or
     * POST, no Loader is configured, or the response type cannot be resolved.
     */
    private fun <T> cacheOrNetworkFetch(call: Call<T>, type:Type?): Observable<T>?{
        val request = call.request()
        val url = request.url().toString()
        val method = request.method()
        if (method!="GET" && method != "POST") return null
        val httpCache: Loader = CacheHttpConfig.loader?.setLoader() ?: return null
        val responseType = type ?: callType(call) ?: return null
        return Observable.create(HttpRequestSubscriber<T>(request, method, httpCache, url, responseType))
    }

    /**
     * The parameter named cacheKey receives the full request URL from cacheOrNetworkFetch, and the
     * loader is called with it.
     */
    private class HttpRequestSubscriber<T>(private val request:Request, private val method:String,
                             private val loader:Loader, private val cacheKey:String,
                             private val type:Type) : ObservableOnSubscribe<T>{
        @Throws(Exception::class)
        override fun subscribe(it: ObservableEmitter<T>) {
            // Request headers are copied into a plain map for the loader; a missing value becomes
            // an empty string.
            val params: MutableMap<String, String> = HashMap()
            for (key in request.headers().names()) {
                params[key!!] = request.headers()[key] ?: ""
            }
            //设置Content-Type
            val requestBody = request.body()
            val contentType = requestBody?.contentType()?.toString() ?: ""
            if (!TextUtils.isEmpty(contentType)) {
                params["Content-Type"] = contentType
            }
            // GET fetches by URL; POST reads the full body into bytes and uploads it. Both parse
            // the returned text the same way and pass a null result on as a CONNECTEXCEPTION
            // error.
            when (method) {
                "GET" -> {
                    loader.fetch(cacheKey, params, type, object : Loader.Callback2 {
                        override fun onFailure(error: Throwable?) {
                            @Suppress("LABEL_NAME_CLASH")
                            it.onError(error)
                        }

                        override fun onResponse(response: String?) {
                            try {
                                val body = parseResponse<T>(response!!, type, null)
                                if (body != null) {
                                    emit(it, body)
                                } else {
                                    it.onError(ApiException(
                                        ConnectState.CONNECTEXCEPTION.code,
                                        ConnectState.CONNECTEXCEPTION.msg
                                    ))
                                }
                            } catch (e: Throwable) {
                                it.onError(e)
                            }
                        }
                    })
                }
                "POST" ->{
                    val buffer = Buffer()
                    requestBody!!.writeTo(buffer)
                    val content = buffer.readByteArray()
                    loader.upload(cacheKey, params, content, type, object : Loader.Callback2 {
                        override fun onFailure(error: Throwable?) {
                            it.onError(error)
                        }

                        override fun onResponse(response: String?) {
                            try {
                                val body = parseResponse<T>(response!!, type, null)
                                if (body != null) {
                                    emit(it, result = body)
                                } else {
                                    it.onError(ApiException(
                                        ConnectState.CONNECTEXCEPTION.code,
                                        ConnectState.CONNECTEXCEPTION.msg
                                    ))
                                }
                            }catch (e: Throwable) {
                                it.onError(e)
                            }
                        }
                    })
                }
            }
        }
    }

    private fun <T> connectedNetwork(call: Call<T>, type:Type?): Observable<T> {
        // When offline, the request fails at once with DISCONNECT, and neither the loader nor
        // Retrofit is called.
        if (!NetworkStatus.isConnected) {
            return Observable.create(DisconnectEmitter as ObservableOnSubscribe<T>)
        }
        // 有配置的Loader时由其发起请求，否则直接执行Retrofit请求
        val data = cacheOrNetworkFetch(call, type)
        // Only the Retrofit path is moved to the io scheduler; a Loader source runs on the thread
        // that subscribes to it.
        val source = data ?: Observable.create<T>(NetworkEmitter<T>(call)).subscribeOn(Schedulers.io())
        return if (CacheHttpConfig.switchProvider != null) {
            // The request starts only after observeEnabled emits. Every emitted value, true or
            // false, subscribes to source again through ResponseResolver.
            CacheHttpConfig.switchProvider!!.observeEnabled().flatMap(ResponseResolver(source))
        } else source
    }

    private class ResponseResolver<T>(private val source: Observable<T>) : Function<Boolean, Observable<T>> {
        override fun apply(it: Boolean): Observable<T> {
            return source
        }
    }

    /**
     * A CacheResult that reports failure becomes an ApiException with its result code and errmsg,
     * so it ends in onFailure rather than onSuccess. Other types pass through unchanged.
     */
    private fun <T> emit(emitter: ObservableEmitter<T>, result: T) {
        if (result is CacheResult) {
            if (result.isSuccess()){
                emitter.onNext(result)
                emitter.onComplete()
            }else{
                emitter.onError(ApiException(result.result, result.errmsg))
            }
        }else{
            emitter.onNext(result)
            emitter.onComplete()
        }
    }
    /**
     * True only when the type's raw class directly extends CacheResult. Example: class A extending
     * CacheResult gives true, class B extending A gives false. A generic superclass makes the
     * Class cast throw, which is logged and gives false.
     */
    private fun isResponseWrapper(type: Type?):Boolean{
        if (type != null) {
            try {
                val typeToken: TypeToken<*> = TypeToken.get(type)
                val superclass = typeToken.rawType.genericSuperclass
                if ((superclass as Class<*>).name == CacheResult::class.java.name) {
                    return true
                }
            } catch (e: Throwable) {
                Logger.instance.error(e)
            }
        }

        return false
    }

    /**
     * code and msg are what errorCode and errorMessage pass to the failure callback.
     */
    open class ApiException(val code: Int, val msg: String) : Exception()
}
