/*
 * Hosts a one-to-one chat screen by turning the intent's data URI query parameters into arguments
 * for an IM1V1Fragment. A later intent carrying the same target_user_id forwards its URI to
 * fragments implementing UriCallback. A different target_user_id rebuilds the fragment instead.
 */
package com.tencent.privaza.im.chatroom

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.im.Property
import com.tencent.privaza.im.R
import org.jetbrains.anko.bundleOf
import com.tencent.wegame.im.chatroom.IM1V1Fragment

class IM1V1Activity : PresenterActivity() {
    override fun getPageName(): String {
        return getString(R.string.host_im_1v1)
    }

    private val logger by lazy { ALog.ALogger("im", javaClass.simpleName) }
    private val layoutResId: Int = R.layout.activity_im_1v1

    override fun initDelegate() {
        super.initDelegate()

        StatusBarUtils.setTransparentStatusBar(this)

        setContentView(layoutResId)

        showChatFragment()
    }


    private fun showChatFragment() {
        replaceContentFragment(R.id.main_fragment_container_view, createChatFragment())
    }

    private fun createChatFragment(): Fragment {
        val fragment = IM1V1Fragment()
        getIntentArguments()?.apply {
            fragment.arguments = this
        }
        return fragment
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        logger.info("[onNewIntent] intentData=${intent?.data}, lastTargetUserId=${getTargetUserIdFromIntent()}")
        // A missing or empty target_user_id becomes null, so such intents are ignored and the
        // current intent is kept.
        intent?.data?.getQueryParameter(Property.target_user_id.name)?.let {
            if(it.isEmpty()){
                null
            }else{
                it
            }
        }?.let { newUserId ->
            if (newUserId == getTargetUserIdFromIntent()) {
                // Same user: getTargetUserIdFromIntent above still read the previous intent, so
                // the new URI is pushed to every UriCallback fragment without rebuilding the chat.
                this.intent = intent
                supportFragmentManager.fragments?.forEach {
                    (it as? UriCallback)?.run {
                        onUri(intent.data!!)
                    }
                }
            } else {
                // A different user rebuilds the fragment; the intent is assigned first because
                // createChatFragment reads its arguments from this.intent.
                this.intent = intent
                showChatFragment()
            }
        }
    }

    override fun attachPresenter(fragment: Fragment?) {
        super.attachPresenter(fragment)

        intent?.data?.let {
            fragment.run {
                (this as? UriCallback)?.onUri(it)
            }
        }
    }

    private fun getTargetUserIdFromIntent(): String {
        return intent?.data?.getQueryParameter(Property.target_user_id.name) ?: ""
    }

    /**
     * Copies each query parameter into a Bundle of strings, e.g. ?target_user_id=42&src=push gives
     * target_user_id="42" and src="push". A repeated name keeps only its first value, and an
     * intent without a data URI returns null.
     */
    private fun getIntentArguments(): Bundle? {
        intent?.data?.apply {
            return queryParameterNames?.associateWith {
                getQueryParameter(it)
            }?.toList()?.toTypedArray()?.let {
                bundleOf(*it)
            }
        }
        return null
    }

    /**
     * Exceptions from building or committing the transaction are printed and swallowed, leaving
     * the container's current fragment in place.
     */
    private fun replaceContentFragment(resId: Int, fragment: Fragment) {
        logger.info("[replaceContentFragment] fragment=$fragment")

        try {
            supportFragmentManager.beginTransaction().run {
                replace(resId, fragment)
                commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
