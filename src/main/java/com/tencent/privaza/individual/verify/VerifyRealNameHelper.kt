package com.tencent.privaza.individual.verify

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.base.common.error.LoadError
import app.log2.Logger
import app.base.common.profile.Profile
import app.base.common.profile.ProfileLoader
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.individual.R
import com.tencent.privaza.main.individual_api.StateListener
import retrofit2.Call
import java.net.URLEncoder

object VerifyRealNameHelper {

    private class ProfileCallback(private val callback: StateListener, private val context: Context, private val showDialog: Boolean) : ProfileLoader.OnProfileListener {
        override fun onProfile(profile: Profile) {
            if (profile.getId() > 0 || profile.getItems().size > 0) {
                callback.onStateChanged(0, true)
            } else {
                requestVerifyRealName(context, callback, showDialog)
            }
        }
    }

    private class RetryListener(private val context: Context, private val callback: StateListener, private val showDialog: Boolean) : ProfileLoader.OnErrorListener {
        override fun onError(error: LoadError) {
            requestVerifyRealName(context, callback, showDialog)
        }
    }

    fun verifyRealName(context: Context, verifyRealNameCallBack: StateListener, showDialog: Boolean) {
        //先请求用户资料
        val profileLoader = CoreContext.getAccount().createProfileLoader()
        profileLoader.setOnProfileListener(ProfileCallback(verifyRealNameCallBack, context, showDialog))
        profileLoader.setOnErrorListener(RetryListener(context, verifyRealNameCallBack, showDialog))
        profileLoader.load(false)
    }


    private fun isActivityDestroyed(context: Context?): Boolean {
        val isContextActivity = context is Activity
        val isDestroyed = isContextActivity && (context as Activity).run {
            isDestroyed || isFinishing
        }
        return isContextActivity && isDestroyed
    }

    private fun requestVerifyRealName(context: Context, callback: StateListener, showDialog: Boolean) {
        if (isActivityDestroyed(context)) {
            Logger.i("VerifyRealNameHelper", "verifyRealName requestVerifyRealName isDestroy")
            return
        }
        //请求实名认证信息
        val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(VertifyRealNameProtocol::class.java)
        val param = VerifyRealNameParam()
        val call = service.query(param)
        val listener: ResultListener<VerifyRealNameResult> = RealNameCallback(context, callback, showDialog)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.FirstCache, listener, VerifyRealNameResult::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    private class RealNameCallback(private val context: Context, private val callback: StateListener, private val showDialog: Boolean) : ResultListener<VerifyRealNameResult> {
        override fun onFailure(call: Call<VerifyRealNameResult>, code: Int, msg: String, t: Throwable) {
            Logger.e("VerifyRealNameHelper", "verifyRealName onFailure code:$code, msg:$msg")
            if (isActivityDestroyed(context)) {
                Logger.i("VerifyRealNameHelper", "verifyRealName onFailure isDestroy")
                return
            }
            callback.onStateChanged(code, true)
        }

        override fun onSuccess(call: Call<VerifyRealNameResult>, response: VerifyRealNameResult) {
            Logger.i("VerifyRealNameHelper", "verifyRealName onResponse response:$response")
            if (isActivityDestroyed(context)) {
                Logger.i("VerifyRealNameHelper", "verifyRealName onResponse isDestroy")
                return
            }
            val ret = response.cert_info?.is_real_name ?: 0
            val jump = response.cert_info?.judge_page ?: ""
            if (ret == 0) {
                if (TextUtils.isEmpty(jump)) {
                    callback.onStateChanged(0, true)
                } else {
                    callback.onStateChanged(0, false)
                    if (showDialog) {
                        showVerifyDialog(response.cert_info?.judge_page ?: "")
                    }
                }
            } else {
                callback.onStateChanged(0, true)
            }
        }
    }

    private fun showVerifyDialog(judgePage: String) {
        val topActivity = ActivityUtils.getTopActivity()

        val verifyTip = topActivity.resources.getString(R.string.verify_tip)
        val verifyNo = topActivity.resources.getString(R.string.verify_no)
        val verifyStart = topActivity.resources.getString(R.string.verify_start)

        val dialogBuilder = DialogBuilder.create(topActivity)
        dialogBuilder.setMessage(verifyTip)
        dialogBuilder.setNegativeButton(verifyNo, DismissListener)
        dialogBuilder.setPositiveButton(verifyStart, OpenPageListener(judgePage, topActivity))
        dialogBuilder.show()
    }

    private object DismissListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    private class OpenPageListener(private val judgePage: String, private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (!TextUtils.isEmpty(judgePage)) {
                //跳转到H5页面
                val string = activity.getString(R.string.app_page_scheme)
                val jumpParam = "$string://web?url=${URLEncoder.encode(judgePage, "UTF-8")}&actionBar=1&navigationBarTransparent=1"
                OpenSDK.peekInstance().handle(activity.application, jumpParam)
                dialog.cancel()
            }
        }
    }
}
