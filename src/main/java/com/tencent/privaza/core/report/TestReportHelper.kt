/*
 * Sends an activity-destroy report over HTTP. One Retrofit instance is built when the object is
 * first used. Its OkHttp client logs full bodies through ReportLogger and also adds
 * HeaderInterceptor. reportActivityOnDestroy fills a ReportRequest and creates the call from
 * TestReportProtocol. It then hands the call to RetrofitCacheHttp in network-only mode, and
 * ActivityReportCallback only logs the outcome.
 */
package com.tencent.privaza.core.report

import android.util.Log
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import app.log2.Logger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TestReportHelper {

    private var TAG = "TestReportHelper"

    /**
     * Built once during object initialisation, so createRetrofit and createHttpClient run a single
     * time for all reports.
     */
    private val retrofit: Retrofit = createRetrofit()

    private fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()

        builder.baseUrl("https://report.example/")

        builder.client(createHttpClient())

        builder.addConverterFactory(GsonConverterFactory.create())

        return builder.build()
    }

    private fun createHttpClient(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor(ReportLogger)
        // BODY level logs headers and full bodies of each request and response, including the
        // dumpStack text.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        // Application interceptors run in the order added, so the logged request does not show
        // headers that HeaderInterceptor adds afterwards.
        clientBuilder.addInterceptor(httpLoggingInterceptor)

        clientBuilder.addInterceptor(HeaderInterceptor())

        return clientBuilder.build()
    }

    fun reportActivityOnDestroy(activity: String, versionName: String, versionCode: Int, time: Long, activityPath: String, dumpStackString: String) {
        val service = retrofit.create(TestReportProtocol::class.java)
        val request = ReportRequest()
        request.activity = activity
        // Type is fixed to "1" for this report, and versionCode travels in the index field.
        request.type = "1"
        request.time = time
        request.versionName = versionName
        request.index = versionCode
        request.activityPath = activityPath
        request.dumpStack = dumpStackString
        val call = service.reportActivityOnDestroy(request)

        // The cache key comes from the built request with an empty suffix, and NetworkOnly makes
        // the result come from the network.
        RetrofitCacheHttp.requestWithCallback(
            call, CacheMode.NetworkOnly, ActivityReportCallback(), ReportResponse::class.java,
            /*cacheKey*/RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    private object ReportLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Logger.d("ReportHttpLogging", message)
        }
    }

    /**
     * Both outcomes are only logged, and nothing is retried or returned to the caller.
     */
    class ActivityReportCallback : ResultListener<ReportResponse> {

        override fun onFailure(call: Call<ReportResponse>, code: Int, msg: String, t: Throwable) {
            Log.e(TAG, "onFailure t:$t")
        }


        override fun onSuccess(call: Call<ReportResponse>, data: ReportResponse) {
            Log.d(TAG, "onResponse uploadFile ${data.code}, ${data.msg}")
        }
    }
}
