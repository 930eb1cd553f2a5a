/*
 * Waits across layout passes of the chat room container for the tagged player view to reach a
 * nonzero height, then measures it once. From those measurements it sizes the bottom sheet and
 * stores the geometry on the fragment that SheetStateCallback later reads for its slide transform:
 * peekHeight, maxHeightOverride, expandRatio, peekRatio and anchorViewRef. The measuring block
 * runs only while maxHeightOverride is null, and it sets that field, so the listener removes
 * itself after the first pass that finds a measured player. The same pass configures the sheet
 * behavior, stores the showcase action, and wires the guess button and the intercept handler.
 */
package com.tencent.wegame.livestream.home

import android.view.View
import android.view.ViewGroup
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.getTopOffsetWithin
import com.tencent.wegame.livestream.home.view.MatchAwareConstraintLayout
import com.tencent.wegame.widgets.bottomsheet.MiddleBottomSheetBehavior
import java.lang.ref.WeakReference

internal class LayoutChangeListener(internal val fragment: MatchGameFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // A null maxHeightOverride means the geometry has not been computed yet.
        if (fragment.maxHeightOverride == null) {
            // context!! throws if a layout pass arrives while the fragment is detached.
            val tagView = fragment.chatRoomContainerView.findViewWithTag<View>(fragment.context!!.resources.getString(R.string.match_live_player_tag))
            val anchorChild = tagView?.let {
                // 播放器还没有高度时暂不处理
                if (it.height > 0) it else null
            }
            anchorChild?.run {

                // Held weakly, and applySlideTransform skips its work once the reference is
                // cleared.
                fragment.anchorViewRef = WeakReference(this)

                fragment.clipParentsOffFor(this)
                // 视频播放器的宽度
                fragment.expandHeight = width
                // 播放器容器的高度
                fragment.middleHeight = height
                // 展开状态播放器容器的高宽比
                val expandRatio = 1.0f * height / width
                // 收起状态，缩放比例
                fragment.peekRatio = ScreenUtils.getScreenWidth(context!!).toFloat() / width
                // The player's height when scaled to full screen width. For example, with a 1080
                // screen and a 720x405 player, expandRatio is 0.5625, giving 607.
                val screenHeight = (ScreenUtils.getScreenWidth(context!!) * expandRatio).toInt()
                // rootView 在屏幕上的顶部位置
                val location = IntArray(2) { 0 }
                fragment.rootView2.getLocationOnScreen(location)
                // location[1] is the root's y position on screen.
                val rootTop = location[1]
                val layoutParams = fragment.bottomSheetContainerView.layoutParams
                // 底部 sheet 的最大高度
                val bottomSheetMaxHeight = fragment.rootView2.height - (screenHeight - rootTop)
                fragment.reportLogger.info("[adjustBottomSheetCallback] bottomSheetMaxHeight=$bottomSheetMaxHeight")
                // Continuing the example, with rootTop 100 and a root height of 2000, the sheet
                // height is 2000 - (607 - 100) = 1493.
                layoutParams.height = bottomSheetMaxHeight

                // The offset from getTopOffsetWithin relative to rootView2, plus the player
                // height, so a pixel position the sheet top is compared against while sliding.
                fragment.peekHeight = getTopOffsetWithin(fragment.rootView2) + height

                // Must follow the peekHeight assignment, which it dereferences. It is the root
                // height left below peekHeight, and setting it is what stops further passes.
                fragment.maxHeightOverride = fragment.rootView2.height - fragment.peekHeight!!

                // Holds a pixel difference as a float: the sheet height set above minus
                // maxHeightOverride. applySlideTransform uses it as the upper end of its input
                // range and as the maximum upward lift.
                fragment.expandRatio = fragment.bottomSheetContainerView.layoutParams.height -
                        fragment.maxHeightOverride!! - 0.0f

                fragment.chatRoomContainerView.layoutParams.run {
                    if (this is ViewGroup.MarginLayoutParams) {
                        // A negative margin equal to the first child's bottom padding, or 0 when
                        // there is no child.
                        bottomMargin =
                            0 - (fragment.chatRoomContainerView.getChildAt(0)?.paddingBottom ?: 0)
                    }
                }
                // Required so the margin change takes effect.
                fragment.chatRoomContainerView.requestLayout()

                // The !! throws if no MiddleBottomSheetBehavior is attached to the sheet
                // container.
                val behavior = MiddleBottomSheetBehavior.from(fragment.bottomSheetContainerView)!!
                // Middle height is the space below peekHeight minus a fixed dimen margin.
                val convertedHeight =
                    fragment.maxHeightOverride!! -
                            context.resources.getDimensionPixelSize(R.dimen.match_bottom_sheet_middle_margin_to_player_bottom)
                fragment.reportLogger.info("[adjustBottomSheetCallback] bottomSheetMiddleHeight=$convertedHeight")
                behavior.setMiddleHeight(convertedHeight)
                behavior.setBottomSheetCallback(fragment.sheetStateCallback)

                behavior.changeState(6)

                // Stores an action whose checkSheetState reaches the fragment through this
                // listener.
                fragment.showcaseAction = SheetStateAction(behavior, this, this@LayoutChangeListener)
                fragment.reportTabDurationBegin()

                fragment.myGuessEntryBtnView.setOnClickListener(GuessEntryClickListener.INSTANCE)

                val layout = fragment.picAndBkgViewProvider.rootView
                if (layout is MatchAwareConstraintLayout) {
                    layout.setInterceptHandler(fragment.tabHelperListener)
                }
            }
        }

        // Checked again outside the block, so the listener stays registered while the player still
        // has no height and retries on the next layout pass.
        if (fragment.maxHeightOverride != null) {
            fragment.chatRoomContainerView.removeOnLayoutChangeListener(this)
        }
    }
}
