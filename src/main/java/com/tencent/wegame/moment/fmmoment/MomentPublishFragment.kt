/*
 * Feed fragment that can overlay a floating publish button on its root view. On each visibility
 * with head_type 1, the viewer uid is compared with the ownerId from context, and the game id is
 * taken from context or else parsed from a JSON info string as a ChatRoomInfo. When the viewer
 * owns the page and a game id is known, a button is pinned to the bottom-right corner, and a click
 * opens the app's publish_moment scheme through OpenSDK. onDestroyView drops the stored button so
 * the next view can get its own.
 */
package com.tencent.wegame.moment.fmmoment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.view.SafeClickListener
import com.tencent.privaza.moment.PrefetchMarker
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.privaza.datasource.ListPlugin
import com.tencent.privaza.moment.fmmoment.BaseFeedFragment

class MomentPublishFragment : BaseFeedFragment(), ListPlugin, PrefetchMarker {

    private var publishButton: ImageView? = null

    /**
     * Lets callers outside the fragment scroll to the top and reload through the base class.
     */
    fun refresh() {
        scrollToTopAndRefresh()
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        // Blocking descendant focus keeps item views in the list from taking focus.
        refreshableRecyclerView.recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    override fun onVisible() {
        super.onVisible()

        val type = getContextData<Int>("head_type") ?: 0
        if (type == 1) {
            val rootView = rootView as? FrameLayout
            val publishButton = this.publishButton
            val uid = recyclerHelper?.uid ?: 0L
            val ownerId: Long = getContextData("ownerId")
            // Only a stored Long counts: an Int value makes the safe cast yield null, and the JSON
            // info fallback is used instead.
            var gameId = getContextData<Any>("gameId") as? Long
            if (gameId == null) {
                val info = getContextData<Any>("info") as? String
                if (info != null) {
                    val chatRoomInfo = JsonUtils.instance.gson.fromJson(info, ChatRoomInfo::class.java)
                    // A null gameid in the parsed info leaves gameId null, so no button is added.
                    gameId = chatRoomInfo?.gameid?.toLong()
                }
            }
            // Added at most once per view, because the stored button blocks later calls. It appears only
            // when the viewer is the nonzero owner and a nonzero game id is known.
            if (publishButton == null && rootView != null && ownerId != 0L && ownerId == uid && gameId != null && gameId != 0L) {
                this.publishButton = ImageView(context)
                this.publishButton?.setBackgroundResource(R.drawable.moment_publish_selector)
                val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Pins the button to the bottom-right corner, with 15dp and 16dp margins converted
                // to pixels for the root view's density.
                layoutParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
                layoutParams.bottomMargin = ScreenUtils.dp2px(rootView.context, 15f)
                layoutParams.rightMargin = ScreenUtils.dp2px(rootView.context, 16f)
                rootView.addView(this.publishButton, layoutParams)

                this.publishButton?.setOnClickListener(object : SafeClickListener() {
                    override fun onClicked(view: View?) {
                        // The link is built at click time from the captured gameId, so game 42
                        // gives <scheme>://publish_moment?game_id=42&confirm_login=1.
                        gameId?.apply {
                            OpenSDK.peekInstance().handle(
                                activity,
                                "${context?.resources?.getString(R.string.app_page_scheme)}://publish_moment?game_id=$this&confirm_login=1"
                            )
                        }
                    }
                })

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets onVisible add a fresh button to the next view, because the
        // null check gates creation.
        publishButton = null
    }
}
