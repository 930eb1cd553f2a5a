/*
 * Shows a placeholder screen that, when needed, asks AabInstallManager to install a named feature
 * module, then swaps in a fragment class loaded by name from the arguments. onViewCreated reads
 * the arguments built by newInstance2 and calls loadFeature. That either shows the target fragment
 * at once or starts an install. The install's callbacks update the info text and, on success, show
 * the fragment. The info TextView serves as both status display and retry button, and its current
 * text decides whether a click restarts loading.
 */
package com.tencent.privaza.aabstub

import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.log.XlogHelper
import com.tencent.privaza.resource.LayoutIds
import com.tencent.privaza.resource.ResourceIds
import com.tencent.wegame.resource.ShortcutHelper
import com.tencent.privaza.resource.ViewIds
import com.tencent.privaza.appinstall.AabInstallManager
import com.tencent.privaza.appinstall.InstallCallbackAdapter
import com.tencent.privaza.appinstall.InstallTask
import kotlin.reflect.KClass

class AabStubFragment : Fragment() {

    private var fragmentClassName: String? = null // 本module内的fragment class name
    private var featureName: String? = null
    /**
     * False when arguments are missing or lack the flag; when false, the feature counts as ready
     * and no install is ever requested.
     */
    private var aabMode: Boolean = false

    /**
     * Assigned in onViewCreated; while it is null, showMessage does nothing.
     */
    var infoView: TextView? = null
        private set
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v?.id == ViewIds.info) {
                // 这个判断title，间接实现了按钮状态的记录。加载中，不可点击；加载完成，不可点击；加载失败，可点击
                if (TextUtils.equals(infoView?.text, context?.getString(ResourceIds.aab_retry))) {
                    // The text compared here is set through posted runnables in showMessage, so it
                    // reflects the last message that has run, not one still queued.
                    this@AabStubFragment.loadFeature()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_aab_stub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoView = view.findViewById(ViewIds.info)
        infoView?.setOnClickListener(clickListener)

        // A missing key leaves the field null, which makes loadFeature log and stop without
        // showing any message.
        featureName = arguments?.getString(ARG_AAB_FEATURE_NAME)
        fragmentClassName = arguments?.getString(ARG_AAB_FRAGMENT)
        aabMode = arguments?.getBoolean(ARG_AAB_MODE) ?: false
        XlogHelper.info("AabStubFragment", "featureName $featureName fragment $fragmentClassName")
        // Runs on every view creation, so a recreated view starts loading again; a repeat request
        // for a module whose queue is non-empty only joins that queue in AabInstallManager.
        loadFeature()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun resolveFragmentClass(): KClass<out Fragment>? {
        // Returns null unless there is a context, both names are non-empty and isFeatureReady
        // holds.
        if (this@AabStubFragment.context == null || TextUtils.isEmpty(fragmentClassName) || TextUtils.isEmpty(featureName)|| !isFeatureReady()) {
            return null
        }
        return try {
            val baseClass = Fragment::class.java
            // Any lookup failure, including a missing class, is caught below and becomes null,
            // which showLoadedFragment reports as no content.
            val fragmentClass = Class.forName(fragmentClassName)
            // A class that exists but does not extend Fragment also yields null rather than an
            // exception.
            if (baseClass.isAssignableFrom(fragmentClass)) fragmentClass.kotlin as KClass<out Fragment> else null
        } catch (t: Throwable) {
            t.printStackTrace()
            XlogHelper.error("AabStubFragment", "getReflectFragment, no fragmentClassFound $fragmentClassName")
            null
        }
    }

    /**
     * In AAB mode, readiness means ShortcutHelper reports a shortcut for featureName; outside AAB
     * mode a non-empty featureName is enough.
     */
    private fun isFeatureReady(): Boolean {
        val curContext = this@AabStubFragment.context ?: return false
        return !TextUtils.isEmpty(featureName) && (ShortcutHelper.getInstance().hasShortcut(curContext, featureName!!) || !aabMode)
    }

    private fun loadFeature() {
        if (TextUtils.isEmpty(fragmentClassName) || TextUtils.isEmpty(featureName)) {
            XlogHelper.info("AabStubFragment", "loadFeature param error : realFragment $fragmentClassName  featureName $featureName")
            return
        }
        val curActivity = activity
        // The install call needs a live Activity, so a missing, finishing or destroyed one ends
        // the load with only a log entry and leaves the text unchanged.
        if (null == curActivity || curActivity.isFinishing || curActivity.isDestroyed) {
            XlogHelper.info("AabStubFragment", "loadFeature param error : activity destroy")
            return
        }

        // An install is requested only in AAB mode when no shortcut exists for the feature; every
        // other case goes straight to showing the fragment.
        if (!ShortcutHelper.getInstance().hasShortcut(curActivity.applicationContext, featureName!!)&&aabMode) {
            XlogHelper.info("AabStubFragment", "start loadFeature")
            val task = InstallTask()
            task.moduleName = featureName
            task.callback = object : InstallCallbackAdapter() {
                override fun onInstalled(moduleName: String) {
                    XlogHelper.info("AabStubFragment", "loadFeature success, isMainLooper ${Looper.getMainLooper() == Looper.myLooper()}")
                    // The callback can arrive after the fragment has lost its activity, so it
                    // stops when there is none or it is finishing or destroyed.
                    val curActivity = activity?:return
                    if (curActivity.isFinishing || curActivity.isDestroyed) return
                    curActivity.createPackageContext(curActivity.packageName, 0)
                    ShortcutHelper.getInstance().cleanUp(curActivity)
                    XlogHelper.info("AabStubFragment", "featureLoadedCallback SplitCompat install ")
                    showLoadedFragment()
                }

                override fun onFailed(moduleName: String, errorCode: Int, error: String) {
                    // Showing the retry text is also what makes clickListener reload on the next
                    // tap.
                    showMessage(context?.getString(ResourceIds.aab_retry) ?: "")
                    XlogHelper.info("AabStubFragment", "loadFeature onLoadFailed")
                }

                override fun onProgress(current: Long, total: Long) {
                    // A total of 0 gives 0%. For example, current 512 and total 2048 give 512 /
                    // 2048 * 100 = 25, shown as 25.00% after the two-decimal format.
                    val progress = if (total > 0) (current * 1f / total).times(100) else 0f
                    showMessage("${context?.getString(ResourceIds.aab_loading) ?: ""} ${String.format("  %.2f%%", progress)} ")
                }

            }
            // With no context, nothing is requested and the text is left as it was.
            context?.applicationContext?.let { AabInstallManager.getInstance(it).install(curActivity, task) }
        } else {
            showLoadedFragment()
            XlogHelper.info("AabStubFragment", "loadFeature feature already load, display. isAabMode "+ aabMode)
        }

    }

    private fun showLoadedFragment(){
        XlogHelper.info("AabStubFragment", "onModuleLoaded")
        val fragmentClass = resolveFragmentClass()
        if (null != fragmentClass) {
            try {
                // Reflection needs an accessible no-argument constructor; if creating the instance
                // or committing the transaction throws, the retry text is shown.
                val fragment = fragmentClass.java.newInstance()
                // The target receives the same Bundle, so it also sees the three aab keys and any
                // extras merged in by newInstance2.
                fragment.arguments = arguments
                val transaction = childFragmentManager.beginTransaction()
                // The child manager places the loaded fragment inside this stub's own container
                // view.
                transaction.replace(ViewIds.aab_container, fragment)
                transaction.commit()
            } catch (t: Throwable) {
                showMessage(context?.getString(ResourceIds.aab_retry) ?: "")
                XlogHelper.info("AabStubFragment", "onModuleLoaded exception : ${t.message}")
            }
        }
        // The no-content text differs from the retry text, so after this, clicks no longer reload.
        if (null == fragmentClass) {
            showMessage(context?.getString(ResourceIds.aab_no_content) ?: "")
            XlogHelper.info("AabStubFragment", "onModuleLoaded , fragment class is null, no content")
        }

    }

    private fun showMessage(message: String) {
        // getString falls back to an empty string when context is null; such messages are dropped
        // instead of clearing the text.
        if (TextUtils.isEmpty(message)) return
        // Posting queues the update on the view's message queue, whatever thread the install
        // callbacks run on.
        infoView?.post(object:Runnable{
            override fun run() {
                infoView?.text = message
            }
        })
    }

    companion object {
        private const val ARG_AAB_FEATURE_NAME = "aabFeatureName"
        private const val ARG_AAB_FRAGMENT = "aabFragment"
        private const val ARG_AAB_MODE = "aabIsAabMode"

        /**
         * Returns only the argument Bundle, not a fragment. Caller extras are copied first, so the
         * three keys written after them win on a clash.
         */
        fun newInstance2(featureName: String, fragment: String, aabMode: Boolean, bundle: Bundle?): Bundle? {
            return Bundle().apply {
                if(bundle!=null){
                    putAll(bundle)
                }
                putString(ARG_AAB_FEATURE_NAME, featureName)
                putString(ARG_AAB_FRAGMENT, fragment)
                putBoolean(ARG_AAB_MODE, aabMode)
            }
        }
    }
}
