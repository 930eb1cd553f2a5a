/*
 * Zips the app's log directory and posts the zip as a multipart upload, exposed as an RxJava
 * Observable. prepareUpload concatenates two io-thread steps: the first flushes and zips, leaving
 * out .xlog and wtlogin_ files dated more than two days before today, and the second uploads. Both
 * steps find the zip through getLogZipDir, so the upload sends whatever the zip step wrote.
 * Success is signalled only by onComplete, and errors reach the main thread as onError.
 */
package com.tencent.privaza.settings

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.log.XlogHelper
import app.log2.Logger
import app.base.util.zip.ZipUtils
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.core.LogDirConfig
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.report.ReportUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

class UploadLogHelper {
    /**
     * Tag passed to the static Logger calls.
     */
    val tag = "UploadLogHelper"
    private val logger = Logger.TagLogger(tag, "UploadLogHelper")

    private fun isWtloginFile(file: File): Boolean {
        return file.name.startsWith("wtlogin_")
    }

    private fun daysBetween(fromDay: String, toDay: String): Long {
        // Uses yyyyMMdd in the default time zone, matching the date strings in log file names and
        // today's formatted date.
        val format = SimpleDateFormat("yyyyMMdd")
        val diff = format.parse(toDay)!!.time - format.parse(fromDay)!!.time
        // Dividing by 86,400,000 ms and rounding to the nearest day absorbs a daylight-saving
        // hour: a 23-hour gap still counts as 1 day, and 20180102 to 20180105 gives 3.
        return Math.round(diff / 86400000.0)
    }

    /**
     * Reads the date between the first '_' and '.log'. A name without '.log' makes substring throw
     * before the try, and the exclude filter's catch absorbs that throw.
     */
    private fun isLogOlderThanThreeDays(file: File): Boolean {
        val name: String = file.name

        //wtlogin_20180102.log -> 20180102
        val startIndex = name.indexOf("_") + 1
        val endIndex = name.indexOf(".log")
        val timeInFileName = name.substring(startIndex, endIndex)

        val currentTimeString = SimpleDateFormat("yyyyMMdd").format(Date())

        try {
            // 20180102
            val currentTime = currentTimeString.toInt()
            // toInt throws NumberFormatException for a non-numeric date; the catch turns this into
            // false, so the file is kept.
            val fileTime = timeInFileName.toInt()
            // Dates are compared in calendar days: 20180105 is 3 days after 20180102, which is over 2,
            // so the file counts as old.
            if (daysBetween(timeInFileName, currentTimeString) > 2) {
                return true
            }
        } catch (e: Throwable) {
            logger.error("isWtlogOutLastThreeDay e:" + e.message)
        }
        return false
    }

    private fun isSkippableLog(file: File): Boolean {
        file.name
        return false
    }

    private fun getLogFile(context: Context): File {
        return LogDirConfig.getLogDir(context)
    }

    private fun getLogZipDir(context: Context): File {
        return LogDirConfig.getLogZipFile(context)
    }

    /**
     * Falls back to "0" when the auth manager has no user id or an empty one.
     */
    private fun getUin(): String {
        val uin = CoreContext.getWGAuthManager()
                .userId ?: ""
        return if (uin.isEmpty()) "0" else uin
    }

    /**
     * Returns false when the log directory is missing or zipping throws, and true once
     * ZipUtils.zip returns; prepareUpload uses this flag to decide whether the upload step runs.
     */
    private fun zipLogs(context: Context): Boolean {
        try {
            logger.info("zipLog")

            val logFile = getLogFile(context)
            if (logFile == null || !logFile.exists()) {
                return false
            }

            Logger.info(tag, "http ZipLog logFile:" + logFile)
            Logger.info(tag, "http ZipLog getLogDirZip:" + getLogZipDir(context))

            // 返回true的文件不打包
            ZipUtils.zip(logFile, getLogZipDir(context).absolutePath, object : ZipUtils.Filter {
                // Returning true leaves the file out of the zip; any exception while checking
                // falls through to false, so the file is kept.
                override fun exclude(file: File): Boolean {

                    try {
                        val name = file.name

                        // Same date rule as wtlogin files: prefix_20180102.xlog is dropped once
                        // today is more than 2 days after 20180102.
                        if (name.contains(".xlog")) {
                            // A name with no '_' starts at index 0, so 20180102.xlog still works;
                            // a non-numeric date makes toInt throw, which ends in the catch and
                            // keeps the file.
                            val anotherFileName = name.substring(name.indexOf("_") + 1,
                                    name.indexOf(".xlog"))
                            // 20180102
                            val currentTime: Int = SimpleDateFormat("yyyyMMdd").format(Date()).toInt()
                            val fileTime: Int = anotherFileName.toInt()
                            if (daysBetween(anotherFileName, currentTime.toString()) > 2) {
                                return true
                            }
                        }

                        // wtlogin_ files are matched against '.log' names rather than '.xlog'.
                        if (isWtloginFile(file) && isLogOlderThanThreeDays(file)) {
                            return true
                        }
                        if (isSkippableLog(file)) {
                            return true
                        }
                    } catch (e: Throwable) {
                        Logger.printStackTrace(e)
                    }

                    Logger.info(tag, "zip file: " + file.absolutePath)
                    return false
                }

            })
            return true
        } catch (e: Throwable) {
            Logger.error(tag, "ZipLog fail," + e.message)
        }

        return false
    }

    /**
     * The deferred steps capture only applicationContext, not the activity; filename is sent as
     * the upload's filename part.
     */
    fun prepareUpload(fragmentActivity: FragmentActivity, filename: String): Observable<Boolean> {
        val context = fragmentActivity.applicationContext
        // Observable.create is lazy: flushing, zipping and uploading start only when the result is
        // subscribed, and they run on the io scheduler.
        val zipLogWraper = Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            XlogHelper.flush(true)

            // A failed zip ends the chain with an error, so concatArray never subscribes the
            // upload step.
            if (zipLogs(context))
                completeEmitter(emitter)
            else
                failEmitter(emitter, NullPointerException("zip failed"))
        }).subscribeOn(Schedulers.io())

        val uploadWrapper = Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            doUpload(context, filename, emitter)
        }).subscribeOn(Schedulers.io())

        // concatArray starts uploadWrapper only after zipLogWraper completes, and downstream
        // callbacks arrive on the main thread; neither step emits items.
        return Observable.concatArray(zipLogWraper, uploadWrapper).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Signals only while the subscriber is still attached; after disposal the call is dropped.
     */
    private fun completeEmitter(emitter: ObservableEmitter<Boolean>) {
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    private fun failEmitter(emitter: ObservableEmitter<Boolean>, e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    /**
     * Posts the zip written by zipLogs as multipart form data to the UPLOAD_TRACE service, along
     * with filename, a fixed game_id, the uin and today's date. A missing zip ends the stream with
     * an error before any request is sent.
     */
    private fun doUpload(context: Context, filename: String, emitter: ObservableEmitter<Boolean>) {
        val service = CoreContext.getRetrofit(ServiceType.UPLOAD_TRACE).create(UploadFileService::class.java)

        val file = getLogZipDir(context)

        if (!file.exists()) {
            failEmitter(emitter, NullPointerException("uploadLog file:" + file + ", not exist"))
            return
        }
        Logger.info(tag, "http UploadLog file:" + file)

        val requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val filePart = MultipartBody.Part.createFormData(
                "file", file.name, requestBody)
        // The date is formatted when the request is built, so it is the upload day, not the day
        // the logs were written.
        val middleTime = (SimpleDateFormat("yyyyMMdd").format(Date()))
        val call = service.UploadFile(
                RequestBody.create(MediaType.parse("text/plain"), filename),
                RequestBody.create(MediaType.parse("text/plain"), "601"),
                RequestBody.create(MediaType.parse("text/plain"), getUin()),
                RequestBody.create(MediaType.parse("text/plain"), middleTime),
                filePart)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly,
                object : ResultListener<ResponseBody> {
                    override fun onSuccess(call: Call<ResponseBody>, response: ResponseBody) {
                        try {
                            // The stream completes before the body is read, so an IOException from
                            // response.string() only switches the report to false and never
                            // reaches the subscriber.
                            emitter.onComplete()
                            logger.info("UploadFile done: " + response.string())
                            ReportUtils.report("UploadFileService(log)", true)
                        } catch (e: IOException) {
                            ReportUtils.report("UploadFileService(log)", false)
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, i: Int, s: String, throwable: Throwable) {
                        logger.error("UploadFile failed!")
                        ReportUtils.report("UploadFileService(log)", false)
                        // Any failure ends the stream with an error naming the zip path; the
                        // status code and message passed in are not forwarded.
                        failEmitter(emitter, NullPointerException("UploadFile failed, file:" + file))
                    }
                }, ResponseBody::class.java,
                RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }


    interface UploadFileService {
        @Multipart
        @POST("upload.php")
        fun UploadFile(@Part("filename") filename: RequestBody?,
                       @Part("game_id") gameId: RequestBody?,
                       @Part("uin") uin: RequestBody?,
                       @Part("date_day") dateDay: RequestBody?,
                       @Part file: MultipartBody.Part?): Call<ResponseBody>
    }
}
