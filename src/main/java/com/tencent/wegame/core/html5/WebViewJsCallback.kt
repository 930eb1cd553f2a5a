/*
 * Implements the JavaScript bridge calls for a web page hosted in an activity or fragment, leaving
 * subclasses to supply the host objects, the OpenSDK handler and the isActive gate. downloadFile
 * fetches a file with the quick-download manager and copies it into a folder under external
 * storage. It adds jpg and png images to the media store and reports progress and a result code
 * through the overridable onDownloadProgress and callbackResult hooks. The parse methods decode
 * JSON or URLs sent by the page into activity actions: closing the page, adding or clearing an
 * action-bar button, starting an update download, or routing to in-app pages. Apart from
 * parseChatShareMsg, each acts only while isActive() returns false and a host activity exists.
 */
package com.tencent.wegame.core.html5

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tencent.wegame.core.AppRouter
import com.tencent.wegame.core.R
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.WebViewFragment
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.service.business.WGRequest
import f.r.quickdownload.QuickDownload as QuickDownloadManager
import com.tencent.wegame.core.report.UserEventReporter as ReportManager
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.update.UpdateManager
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import com.tencent.wegame.visibility.ThreadPool
import com.google.gson.Gson
import f.r.quickdownload.QuickDownloadTask
import f.r.quickdownload.QuickDownload
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

abstract class WebViewJsCallback : JsCallback.JsCallbackInterface {

    abstract fun getOpenSdkHandler(): OpenSdkCallback?
    var currentUpdateUrl: String? = null
        private set

    abstract fun getActivity(): Activity?
    abstract fun getFragmentActivity(): androidx.fragment.app.Fragment?
    abstract fun isActive(): Boolean

    /** The callbacks of downloads under way: the download manager holds them only weakly. */
    private val downloadCallbacks = java.util.Collections.synchronizedSet(HashSet<QuickDownload.DownloadCallback>())

    @JavascriptInterface
    override fun downloadFile(url: String, dir: String, name: String, ext: String, callback: String) {
        val task = QuickDownloadTask(url).apply {
            fileName = "$name.$ext"
        }
        val fragmentActivity = getFragmentActivity()
        // Without a host fragment, nothing is downloaded and the page gets a failure code at once.
        if (fragmentActivity == null) {
            callbackResult(callback, QuickDownload.DownloadState.None.ordinal + 1, "Download Canceled")
            return
        }
        QuickDownloadManager.startDownload(fragmentActivity.requireActivity(), task, object : QuickDownload.DownloadCallback {
            override fun onStart(task: QuickDownloadTask) {
                onDownloadProgress(0)
            }

            override fun onProgress(task: QuickDownloadTask, progress: Int) {
                // A value of 100 is held back here; 100 is reported only after the file has been
                // copied to its destination.
                if (progress < 100) {
                    onDownloadProgress(progress)
                }
            }

            override fun onComplete(task: QuickDownloadTask, file: File) {
                val folder = File(dir)
                // the saved file stays on the device's external storage, where the gallery takes it from
                if (!File(folder, "$name.$ext").canonicalPath.startsWith(Environment.getExternalStorageDirectory().canonicalPath + File.separator)) {
                    callbackResult(callback, QuickDownload.DownloadState.None.ordinal + 1, "file path is not allowed")
                    // Every terminal branch drops this callback from the set; otherwise it would
                    // be kept for the object's lifetime.
                    downloadCallbacks.remove(this)
                    return
                }
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // mkdirs can fail without throwing, so existence is checked again rather than
                // assumed.
                if (!folder.exists()) {
                    callbackResult(callback, QuickDownload.DownloadState.None.ordinal + 1, "file is not exist")
                    downloadCallbacks.remove(this)
                    return
                }
                // Built from the folder as given, not its canonical form; both name the same place
                // once the check above has passed.
                val destPath = "$folder/$name.$ext"
                if (!copyFile(file, destPath)) {
                    callbackResult(callback, QuickDownload.DownloadState.None.ordinal + 1, "copy file failed")
                    downloadCallbacks.remove(this)
                    return
                }
                onDownloadProgress(100)
                // The match is exact and case-sensitive: "JPG" or "jpeg" files are copied but not
                // added to the gallery.
                if (TextUtils.equals(ext, "jpg") || TextUtils.equals(ext, "png")) {
                    MediaStore.Images.Media.insertImage(getActivity()?.contentResolver, destPath, name, name)
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val uri = Uri.fromFile(File(destPath))
                    intent.data = uri
                    getActivity()?.sendBroadcast(intent)
                }
                callbackResult(callback, 0, "Download Success")
                downloadCallbacks.remove(this)
            }

            override fun onPaused(task: QuickDownloadTask, percent: Int) {}
            override fun onWaiting(task: QuickDownloadTask?, code: Int) {}
            // Any state change is reported to the page and treated as the end of the download for
            // the purposes of the callback set.
            override fun onStateChanged(task: QuickDownloadTask, state: QuickDownload.DownloadState, msg: String?) {
                callbackResult(callback, state.ordinal + 1, msg ?: "")
                downloadCallbacks.remove(this)
            }

            // Replaces any existing file at the target, then copies the whole source through
            // channel transfer. The result is false for a null argument, a file that cannot be
            // opened, or an I/O error during the transfer. A failed createNewFile or close is only
            // printed.
            private fun copyFile(sourceFile: File?, targetPath: String?): Boolean {
                if (sourceFile == null || targetPath == null) {
                    return false
                }
                val file = File(targetPath)
                if (file.exists()) {
                    file.delete()
                }
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                var inChannel: FileChannel? = null
                var outChannel: FileChannel? = null
                try {
                    inChannel = FileInputStream(sourceFile).channel
                    outChannel = FileOutputStream(file).channel
                    inChannel.transferTo(0, inChannel.size(), outChannel)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    return false
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                } finally {
                    try {
                        inChannel?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        outChannel?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return true
            }
        }.also { downloadCallbacks.add(it) })
    }

    /**
     * No-op hooks; subclasses override them to pass progress and results back to the page.
     * callback is the callback name the page supplied.
     */
    open fun onDownloadProgress(progress: Int) {}
    open fun callbackResult(callback: String, result: Int, msg: String) {}

    override fun parseChatShareMsg(): String {
        // Returns an empty string when there is no activity, no intent data or no "chatShareMsg"
        // parameter.
        val data = getActivity()?.intent?.data
        val msg: String = WGRequest.getStringParam(data, "chatShareMsg") ?: ""
        Log.d("WebViewJsCallback", "call parseChatShareMsg, msg: $msg")
        return msg
    }

    @JavascriptInterface
    override fun parseCloseCurrentPage() {
        if (!isActive()) {
            // The activity is fetched again inside the task, so a host that is gone by then is
            // simply skipped.
            getActivity()?.run {
                ThreadPool.execute(Runnable {
                    getActivity()?.finish()
                })
            }
        }
    }

    override fun parseCreateCustomBtn(json: String) {
        if (!isActive()) {
            getActivity()?.run {
                // The run block is inline, so the returns below leave the whole method.
                val jsParam = Gson().fromJson(json, WebViewFragment.JSParam::class.java)
                if (TextUtils.isEmpty(jsParam.data.text) || TextUtils.isEmpty(jsParam.callback)) {
                    return
                }
                //是否隐藏按钮，默认不隐藏
                val hidden = jsParam.data.extra_info?.hidden ?: false
                if (!hidden) {
                    (getActivity() as? ActionBarPage)?.addTextAction(jsParam.data.text) {
                        // A click on the added button reports back to the page through the OpenSDK
                        // handler, using the page's callback name.
                        getOpenSdkHandler()?.onError(jsParam.callback)
                    }
                } else {
                    if (getActivity() is ActionBarPage) {
                        (getActivity() as? ActionBarPage)?.getActionBarView()?.findViewById<ViewGroup?>(R.id.actionbar_right_container)
                            ?.removeAllViews()
                    }
                }
            }
        }
    }

    override fun parseDoUpdateVersion(url: String) {
        if (!isActive()) {
            getActivity()?.run {
                currentUpdateUrl = url
                // With permission granted, the update starts and the click is reported. Otherwise,
                // permission is requested with request code 1 and nothing is downloaded here.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    UpdateManager.getInstance(this).startDownload(url)
                    ReportManager.report(UserEventIds.appVersionUpdate.update_click, null)
                } else {
                    ActivityCompat.requestPermissions(this as FragmentActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1)
                }
            }
        }
    }

    override fun parseOpenNewPage(url: String) {
        if (!isActive()) {
            getActivity()?.run {
                ThreadPool.execute(Runnable {
                    // Runs on the thread pool and rereads the activity there; the !! assumes it is
                    // still attached.
                    OpenSDK.peekInstance().handle(getActivity()!!, url)
                })
            }
        }
    }

    override fun parseShopJumpGameArticle(json: String) {
        if (!isActive()) {
            getActivity()?.run {
                val jsParam = Gson().fromJson(json, WebViewFragment.JSParam::class.java)
                if (TextUtils.isEmpty(jsParam.data.iid) || TextUtils.isEmpty(jsParam.data.sid)) {
                    return
                }
                // For iid "5", sid "9" and game_id "3", this yields
                // "<app_page_scheme>://game_tab_article_detail?iid=5&articleId=9&gameId=3"; sid is
                // sent as articleId.
                val url = Uri.Builder()
                    .scheme(getActivity()?.getString(R.string.app_page_scheme))
                    .authority("game_tab_article_detail")
                    .appendQueryParameter("iid", jsParam.data.iid)
                    .appendQueryParameter("articleId", jsParam.data.sid)
                    .appendQueryParameter("gameId", jsParam.data.game_id)
                    .build()
                    .toString()
                AppRouter.openUri(this@run, url)
            }
        }
    }

    override fun parseShopJumpGameDetail(json: String) {
        if (!isActive()) {
            getActivity()?.run {
                val jsParam = Gson().fromJson(json, WebViewFragment.JSParam::class.java)
                val data = jsParam.data
                if (TextUtils.isEmpty(data.game_id)
                    || TextUtils.isEmpty(data.url)) {
                    return
                }
                // DLC and bundle pages are opened directly in a web view. Every other url routes
                // to the in-app shop instead, and data.url itself is not used on that path.
                if (data.url?.contains("/dlc-detail.html") == true
                    || data.url?.contains("/bundle.html") == true
                ) {
                    WebViewActivity.start(this, data.url!!)
                } else {
                    // gameId goes through toInt, so "0042" is sent as "42".
                    val url = Uri.Builder()
                        .scheme(getActivity()!!.getString(R.string.app_page_scheme))
                        .authority("moment_shop")
                        .appendQueryParameter("confirm_login", "1")
                        .appendQueryParameter("jumpType", "3")
                        .appendQueryParameter("gameId", data.game_id?.toInt().toString())
                        .appendQueryParameter("tabId", "0")
                        .build()
                        .toString()
                    OpenSDK.peekInstance().handle(this@run, url)
                }
            }
        }
    }

    /**
     * Parses the request and returns early when its callback is empty; on either path, nothing
     * further happens.
     */
    override fun parseShopShowInputBox(json: String) {
        if (!isActive()) {
            getActivity()?.run {
                val jsParam = Gson().fromJson(json, WebViewFragment.JSParam::class.java)
                if (TextUtils.isEmpty(jsParam.callback)) {
                    return
                }
            }
        }
    }
}
