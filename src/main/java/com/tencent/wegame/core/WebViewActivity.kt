/*
 * Hosts one WebViewFragment whose options come from the launching URI. startWithOptions writes the
 * url, actionBar, sonic and navigationBarTransparent query parameters into a
 * "<app_page_scheme>://web" URI, and parseIntent reads them back into fields. createWebFragment
 * passes those fields to WebViewFragment.buildArgs. A back press goes to the visible web fragment
 * first, and the fragment's close callback finishes the activity.
 */
package com.tencent.wegame.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.WebView
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.util.ActivityUtils
import com.tencent.wegame.core.util.UriUtils

open class WebViewActivity : ActionBarPage() {
    private var showActionBar = false
    private var sonicMode = false
    private var navTransparent = false
    private lateinit var originUrl: String
    private var hideMenu = false

    private fun createWebFragment(): Fragment {
        val fragment = WebViewFragment()
        fragment.arguments =
            WebViewFragment.buildArgs(originUrl, showActionBar, sonicMode, !showActionBar, navTransparent, hideMenu)
        fragment.setCloseCallback(object : WebViewFragment.PageCloseCallback {
            override fun onClose(view: WebView?) {
                finish()
            }
        })
        return fragment
    }

    private fun parseIntent() {
        val intent = getIntent()
        val uri = intent.data
        val host = uri?.host
        // appendQueryParameter in startWithOptions percent-encodes the url, and it is decoded
        // again here.
        originUrl = uri.getQueryParameter("url")
        val sonic = UriUtils.getIntParameter(uri, "sonic")
        val actionBar = UriUtils.getIntParameter(uri, "actionBar")
        showActionBar = actionBar == 1
        val argbColor = UriUtils.getIntParameter(uri, "navigationBarTransparent") == 1
        navTransparent = argbColor
        // With no action bar and navigationBarTransparent=1, the status bar is made translucent
        // and transparent and is set to dark mode.
        if (!showActionBar && argbColor) {
            StatusBarUtils.setTranslucentStatusFlag(window, !showActionBar)
            StatusBarUtils.setTransparentStatusBar(this)
            StatusBarUtils.setStatusBarDarkMode(this, true)

        }
        // Sonic mode is on for sonic=1 or for the hosts sonic_web and sonic_shopweb; for example,
        // "<scheme>://sonic_web?url=..." turns it on even without a sonic parameter.
        sonicMode = sonic == 1 || host == "sonic_web" || host == "sonic_shopweb"
        // startWithOptions never adds hideMenu, so it is true only for URIs built elsewhere that
        // carry hideMenu=1.
        hideMenu = UriUtils.getIntParameter(uri, "hideMenu") == 1
    }

    private fun showWebFragment() {
        try {
            val localFragmentTransaction = supportFragmentManager.beginTransaction()
            localFragmentTransaction.replace(R.id.content_view_stub, createWebFragment())
            localFragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initDelegate() {
        super.initDelegate()

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        // 解析跳转Uri
        parseIntent()

        // parseIntent must run before this line and before showWebFragment. It sets the lateinit
        // originUrl that createWebFragment reads, and it applies the status bar flags before the
        // content view is set.
        setContentView(R.layout.activity_fragment_container)

        showWebFragment()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_actionbar_nav
    }

    override fun getPageName(): String {
        return if (sonicMode) "sonic_web" else "web"
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        val fragments = fragmentManager.fragments
        if (fragments != null && fragments.size > 0) {
            for (fragmentList in fragments) {
                if (fragmentList is WebViewFragment && !fragmentList.isHidden() && fragmentList.isVisible()) {
                    // A visible, non-hidden WebViewFragment can consume the back press; the
                    // default handling runs only if none does.
                    if (fragmentList.interceptBackPress()) {
                        return
                    }
                }
            }
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        ActivityUtils.onActivityDestroy(this)
        super.onDestroy()
    }

    companion object {

        fun start(context: Context, url: String) {
            // Starts with the action bar shown and sonic mode off.
            startWithActionBar(context, url, true)
        }

        fun startWithActionBar(context: Context, url: String, showActionBar: Boolean) {
            startWithOptions(context, url, showActionBar, false)
        }

        fun startWithOptions(
            context: Context,
            url: String,
            showActionBar: Boolean,
            sonic: Boolean,
            navTransparent: Boolean = false
        ) {
            val intent = Intent("android.intent.action.VIEW")
            intent.setData(
                Uri.Builder().scheme(context.resources.getString(R.string.app_page_scheme))
                    .authority("web").appendQueryParameter("url", url)
                    .appendQueryParameter("actionBar", if (showActionBar) "1" else "0")
                    .appendQueryParameter("sonic", if (sonic) "1" else "0")
                    .appendQueryParameter("navigationBarTransparent", if (navTransparent) "1" else "0")
                    .build()
            )
            context.startActivity(intent)
        }
    }
}
