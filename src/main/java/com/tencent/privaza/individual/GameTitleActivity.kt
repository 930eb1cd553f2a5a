/*
 * Builds a per-game title editing page. The activity reads the user id, edit flag and game id from
 * the launching URI's query string and logs a trace event. It then hosts a TitleEditFragment built
 * from those values and broadcasts its identity on a topic, so an older instance showing the same
 * user finishes. A BackgroundHolder event carries an image URL that Glide turns into a bitmap for
 * the header background. A dominant color taken from that bitmap then fills the title bar.
 */
package com.tencent.privaza.individual

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.framework.common.device.IntegerCallback
import com.tencent.privaza.framework.common.device.PaletteHelper
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import java.util.Properties
import com.tencent.wegame.individual.BackgroundHolder
import com.tencent.wegame.individual.TitleEditFragment

class GameTitleActivity : PresenterActivity() {
    companion object {
        /**
         * Serves both as the fragment tag and as the event-bus topic, so the sender in setupPage
         * and the receiver in onUniqueEvent always use the same string.
         */
        private const val TOPIC = "game_title"
    }

    private var myUserId: String? = null
    /**
     * Starts at 0 but becomes null when is_edit is missing or is not a valid integer, and that
     * null is what the fragment arguments receive.
     */
    private var isEdit: Int? = 0
    private var gameId : String?= null

    private fun parseIntent() {
        val data = intent.data

        data?.let {
            myUserId = it.getQueryParameter("myUserId")
            isEdit = it.getQueryParameter("is_edit").toIntOrNull()
            gameId = it.getQueryParameter("game_id")

            // A page without a user id cannot be built, so it finishes; a launch with no URI at
            // all finishes through the elvis branch below.
            if (myUserId == null) {
                finish()
                return
            }

            val gameName = it.getQueryParameter("game_name")
            // Interpolation prints a missing game name as the text "null" before the suffix.
            contentView.findViewById<TextView>(IndividualViewIds.game_title).text = "${gameName}称号"
        } ?: finish()
    }

    private fun setupPage() {
        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(context,"18003002",
                Properties().apply {
                    put("game_id",gameId)
                })

        StatusBarUtils.setTransparentStatusBar(this)

        val fragment = TitleEditFragment::class.java.newInstance()
        fragment.arguments = fragment.createDsBundle(bundleOf("myUserId" to myUserId, "is_edit" to isEdit, "game_id" to gameId))

        supportFragmentManager.beginTransaction().apply {
            replace(IndividualViewIds.fragmentContainer, fragment, TOPIC)
        }.commit()

        // Other open instances for the same user close themselves on this event
        EventBus.getDefault().dispatch(TOPIC, mapOf("hashCode" to hashCode(), "userId" to myUserId?.toLongOrNull()))

        contentView.findViewById<RelativeLayout>(IndividualViewIds.back_arrow_layout).setOnClickListener {
            finish()
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        // Registration happens before setupPage dispatches the topic, so this instance also
        // receives its own event; onUniqueEvent skips that copy by comparing hash codes.
        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_gametitle)
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this,false)
        parseIntent()
        setupPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps a finished page from reacting to later topic or background
        // events.
        EventBus.getDefault().unregister(this)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(titleEvent : BackgroundHolder) {
        // Runs on the main thread; the bitmap is center-cropped and handed to TitleBitmapTarget,
        // which draws the header and then starts color extraction.
        Glide.with(context).asBitmap().load(titleEvent.bg_url).centerCrop().into(TitleBitmapTarget())
    }

    // Finishes this page when another instance was opened for the same user
    @Subscribe(topic = TOPIC)
    fun onUniqueEvent(data: Any) {
        // This cast throws if anything other than a map is dispatched on this topic.
        val map = data as Map<*, *>
        // The payload is the map built in setupPage: an Int hash code and a nullable Long user id.
        val hashCode = map["hashCode"] as Int
        val userId = map["userId"] as Long?

        if (hashCode == this.hashCode()) {
            return
        }

        // Example: a myUserId of "123" and a payload id of 123L compare equal, so this page
        // finishes. When both ids fail to parse, both sides are null and they also compare equal.
        if (userId == myUserId?.toLongOrNull()) {
            finish()
        }
    }

    inner class TitleBitmapTarget : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Any Exception or Error thrown while setting the background or extracting the color
            // is printed and swallowed, so the header keeps its previous look.
            try {

                val drawable = BitmapDrawable(resource)
                val titleHeadRelay = contentView.findViewById<RelativeLayout>(IndividualViewIds.game_title_head_layout)
                titleHeadRelay.background = drawable

                // The result arrives in TitleColorCallback, and a null color leaves the title bar
                // unchanged.
                PaletteHelper.extractDominantColor(resource, TitleColorCallback())
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }

        inner class TitleColorCallback : IntegerCallback {
            override fun onResult(argbValue: Int?) {
                if (argbValue == null) {
                    return
                }

                // The ARGB value is used as given, including its alpha channel.
                val drawable = ColorDrawable(argbValue)
                val titleRelay = contentView.findViewById<RelativeLayout>(IndividualViewIds.game_title_layout)
                titleRelay.background = drawable
            }
        }
    }
}
