/*
 * Runs RetrofitCacheHttp against a Retrofit service whose OkHttp interceptor answers every request
 * itself, so answerCode and answerBody stand in for the server and networkCalls counts how often
 * it was reached. Each request goes through the run helper, which idles the Robolectric main
 * looper until the expected deliveries, a failure or a timeout. The tests check each cache mode,
 * the handling of failed results, and what goes into the cache key. All tests share one cache
 * folder for the whole process.
 */
package app.cache

import android.os.Looper
import app.cache.mode.CacheMode
import app.cache.user.UserIdSource
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.AfterClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Headers
import retrofit2.http.Query
import java.io.File

/** RetrofitCacheHttp joins the disk cache and the network by cache mode. */
@RunWith(RobolectricTestRunner::class)
class RetrofitCacheHttpTest {
    /**
     * Gson fills title from the body. isFromCache, read by the tests, comes from CacheResult.
     */
    class FeedResult : CacheResult() {
        var title: String = ""
    }

    interface FeedService {
        @GET("feed")
        fun feed(@Query("page") page: String): Call<FeedResult>

        @POST("feed")
        fun post(@Body body: RequestBody): Call<FeedResult>

        @GET("mine")
        @Headers("CacheUserId: true")
        fun mine(): Call<FeedResult>
    }

    /** what the network answers: HTTP code and body, and how often it was asked */
    private var answerCode = 200
    /**
     * A result of 0 makes the response a success. The failure test swaps in a non-zero result.
     */
    private var answerBody = """{"result":0,"title":"first"}"""
    private var networkCalls = 0
    private lateinit var service: FeedService

    @Before
    fun setUp() {
        // Called before each test with the same folder and a 1 MB size.
        CacheConfig.init(RuntimeEnvironment.getApplication(), cacheDir, 1024 * 1024, 1)
        // The interceptor never calls proceed, so no request leaves the process.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            networkCalls++
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(answerCode).message("answer")
                .body(ResponseBody.create(MediaType.parse("application/json"), answerBody)).build()
        }.build()
        service = Retrofit.Builder().baseUrl("http://localhost/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(FeedService::class.java)
    }

    /**
     * Collects every success, because CacheThenNetwork can deliver twice. It keeps only the last
     * failure code.
     */
    private class Outcome : ResultListener<FeedResult> {
        val results = ArrayList<FeedResult>()
        var failureCode: Int? = null
        override fun onSuccess(call: Call<FeedResult>, result: FeedResult) { results.add(result) }
        override fun onFailure(call: Call<FeedResult>, code: Int, msg: String, t: Throwable) { failureCode = code }
    }

    /** Runs one request and waits (idling the main looper) until it has finished. */
    private fun run(page: String, mode: CacheMode, expected: Int = 1) = run(service.feed(page), mode, expected)

    /** the key as the app's callers give it: cacheKeyFor(request, ""), so it is built from the request */
    private fun run(call: Call<FeedResult>, mode: CacheMode, expected: Int = 1, waitMillis: Long = 5000): Outcome {
        val outcome = Outcome()
        // The key passed in is "", as cacheKeyIsEmptyOnlyForAnEmptyKey shows. Different pages and
        // bodies still get their own entries.
        RetrofitCacheHttp.requestWithCallback(call, mode, outcome, FeedResult::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        val end = System.currentTimeMillis() + waitMillis
        // Stops at the expected number of results, at a failure, or when waitMillis runs out.
        while (outcome.results.size < expected && outcome.failureCode == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A short extra wait and idle lets a delivery beyond expected arrive, so single() can
        // catch a surplus one.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun savedResponseIsServedFromCacheWithoutNetwork() {
        assertEquals("first", run("saved", CacheMode.NetworkWithSave).results.single().title)
        answerBody = """{"result":0,"title":"second"}"""
        val cached = run("saved", CacheMode.CacheOnly).results.single()
        assertEquals("first", cached.title)
        assertTrue(cached.isFromCache)
        // Still one call, so CacheOnly did not touch the network.
        assertEquals(1, networkCalls)
    }

    @Test
    fun cacheModesJoinCacheAndNetwork() {
        // nothing cached yet: CacheOnly fails with NO_CACHE, FirstCache goes to the network and saves
        assertEquals(ConnectState.NO_CACHE.code, run("modes", CacheMode.CacheOnly).failureCode)
        assertEquals("first", run("modes", CacheMode.FirstCache).results.single().title)
        // The failing CacheOnly call before it made no network call.
        assertEquals(1, networkCalls)
        // a hit ends FirstCache before the network
        assertTrue(run("modes", CacheMode.FirstCache).results.single().isFromCache)
        assertEquals(1, networkCalls)
        // NetworkOnly neither reads nor writes the cache
        answerBody = """{"result":0,"title":"second"}"""
        assertEquals("second", run("modes", CacheMode.NetworkOnly).results.single().title)
        // The cache still holds "first", so NetworkOnly did not write it.
        assertEquals("first", run("modes", CacheMode.CacheOnly).results.single().title)
        // CacheThenNetwork gives the cache, then the network result, which replaces the cached one
        val both = run("modes", CacheMode.CacheThenNetwork, expected = 2).results
        // The cached result comes before the network one.
        assertEquals(listOf("first", "second"), both.map { it.title })
        assertEquals("second", run("modes", CacheMode.CacheOnly).results.single().title)
    }

    @Test
    fun networkRepeatingTheCacheIsDeliveredOnce() {
        // The same body is saved first, so the network answer later equals the cached one.
        run("repeat", CacheMode.NetworkWithSave)
        // waits a while for a second delivery that must not come
        val outcome = run(service.feed("repeat"), CacheMode.CacheThenNetwork, expected = 2, waitMillis = 1000)
        // The network was asked, yet only the cached result is delivered.
        assertEquals(2, networkCalls)
        assertTrue(outcome.results.single().isFromCache)
    }

    @Test
    fun failedResultsReachOnFailureAndAreNotCached() {
        answerBody = """{"result":1001,"errmsg":"denied"}"""
        // A non-zero result in a 200 response reaches onFailure with that code, and the next line
        // shows it was not saved.
        assertEquals(1001, run("failed", CacheMode.NetworkWithSave).failureCode)
        assertEquals(ConnectState.NO_CACHE.code, run("failed", CacheMode.CacheOnly).failureCode)
        answerCode = 404
        // A 404 gives RESPONSE_NULL rather than the body's code.
        assertEquals(ConnectState.RESPONSE_NULL.code, run("failed", CacheMode.NetworkWithSave).failureCode)
    }

    @Test
    fun postsWithOtherBodiesAreCachedApart() {
        fun body(text: String) = RequestBody.create(MediaType.parse("text/plain"), text)
        // Only body "a" is saved. Body "b" then misses, so the body is part of what tells requests
        // apart.
        run(service.post(body("a")), CacheMode.NetworkWithSave)
        assertEquals(ConnectState.NO_CACHE.code, run(service.post(body("b")), CacheMode.CacheOnly).failureCode)
        assertEquals("first", run(service.post(body("a")), CacheMode.CacheOnly).results.single().title)
    }

    @Test
    fun cacheKeyIsEmptyOnlyForAnEmptyKey() {
        val request = service.feed("key").request()
        assertEquals("", RetrofitCacheHttp.cacheKeyFor(request, ""))
        // Any non-empty key gives 32 characters, and different keys give different results.
        assertEquals(32, RetrofitCacheHttp.cacheKeyFor(request, "key").length)
        assertFalse(RetrofitCacheHttp.cacheKeyFor(request, "key") == RetrofitCacheHttp.cacheKeyFor(request, "other"))
    }

    @Test
    fun requestsAskingForTheUserAreKeyedPerUser() {
        val mine = service.mine().request()
        val feed = service.feed("key").request()
        try {
            // Only mine carries the CacheUserId header, so a change of user changes its key and
            // leaves feed's key the same.
            CacheConfig.userIdSource = UserIdSource { "alice" }
            val aliceMine = RetrofitCacheHttp.cacheKeyFor(mine, "key")
            val aliceFeed = RetrofitCacheHttp.cacheKeyFor(feed, "key")
            CacheConfig.userIdSource = UserIdSource { "bob" }
            assertFalse(aliceMine == RetrofitCacheHttp.cacheKeyFor(mine, "key"))
            assertEquals(aliceFeed, RetrofitCacheHttp.cacheKeyFor(feed, "key"))
        } finally {
            // Clears the user source so later tests build keys without a user.
            CacheConfig.userIdSource = null
        }
    }

    companion object {
        /** one folder for the whole run: RetrofitCacheHttp opens its disk cache once */
        private val cacheDir = File(System.getProperty("java.io.tmpdir"), "retrofit-cache-test-" + ProcessHandle.current().pid())
            .also { it.deleteRecursively() }

        @AfterClass
        @JvmStatic
        fun removeCacheDir() {
            // Removes the folder once every test has run.
            cacheDir.deleteRecursively()
        }
    }
}
