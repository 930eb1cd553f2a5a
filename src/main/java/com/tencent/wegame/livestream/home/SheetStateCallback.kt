/*
 * Reacts to the bottom sheet in two ways. On each state change it locks orientation in state 3,
 * sets the today-match label, and triggers a season-title refresh or an expand report for certain
 * states. On each slide it turns the sheet top's rise above peekHeight into a scale and an upward
 * translation of the player view. The slide path reads peekHeight, expandRatio, peekRatio and
 * anchorViewRef, which LayoutChangeListener sets, and its !! reads throw if a slide arrives before
 * then.
 */
package com.tencent.wegame.livestream.home

import android.view.View
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.reportMatchProgramListExpand
import com.tencent.wegame.widgets.bottomsheet.MiddleBottomSheetBehavior

internal class SheetStateCallback(private val fragment: MatchGameFragment): MiddleBottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        fragment.reportLogger.info(
            "[BottomSheetCallback] " +
                    "[onStateChanged] " +
                    "newState=${MiddleBottomSheetBehavior.stateToString(newState)}"
        )

        // 全屏状态下，禁止竖屏/横屏切换
        fragment.isFullScreenForFragment = (newState == 3)
        fragment.picAndBkgViewProvider.getOrientationHelper().setLocked(newState == 3)
        val titleToTips: String?
        if (newState == 4) {
            // In state 4 the label shows the title of the bean found for index 0. Any other state,
            // or a missing bean or title, falls back to the default string.
            titleToTips = fragment.listAdapter.findDayMatchCountBean(0)?.title
                ?: AppUtils.getString(R.string.match_game_fragment_1)
        } else {
            titleToTips = AppUtils.getString(R.string.match_game_fragment_1)
        }
        fragment.todayMatchCountView.text = titleToTips
        // States other than 1, 3 and 6 trigger nothing beyond the updates above.
        when (newState) {
            1 -> {
                fragment.refreshSeasonTitle()
            }
            3 -> {
                reportMatchProgramListExpand(true)
            }
            6 -> {
                reportMatchProgramListExpand(false)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        fragment.reportLogger.debug(
            "[BottomSheetCallback] " +
                    "[onSlide] slideOffset=$slideOffset, " +
                    "bottomSheetTop=${bottomSheet.top}" +
                    if (bottomSheet.top <= (fragment.peekHeight!!)) {
                        ", transforming player"
                    } else {
                        ""
                    }
        )

        // i grows as the sheet top rises above peekHeight. For example, with peekHeight 500 and
        // top 300, i is 200, and it is negative while the top is below peekHeight.
        applySlideTransform(fragment.peekHeight!! - bottomSheet.top)
    }

    private fun applySlideTransform(i: Int) {
        // Does nothing when the anchor reference is unset or has been cleared.
        fragment.anchorViewRef?.get()?.let {
            val anchorView = it
            // The pivot sits at the bottom center, so scaling keeps that point fixed and grows the
            // view upward and to both sides.
            anchorView.pivotX = 1.0f * anchorView.width / 2
            anchorView.pivotY = anchorView.height.toFloat()

            // Scale：视频随拖动缩放，最大为整屏宽度
            val scale = UiUtils.interpolate(
                x = i.toFloat(),
                xs = floatArrayOf(0.0f, fragment.expandRatio!!),
                ys = floatArrayOf(
                    // 默认状态下的大小，为播放器大小 * 1.0f
                    1.0f,
                    // 收起状态下的大小，为整屏宽度 / 播放器宽度
                    fragment.peekRatio!!
                ),
                xEdgeMode = UiUtils.EdgeMode.CLAMP,
                yEdgeMode = UiUtils.EdgeMode.CLAMP
            )
            // The scale is interpolated from i over 0..expandRatio, between 1.0 and peekRatio, and
            // applied equally to both axes so the aspect ratio is kept.
            anchorView.scaleX = scale
            // Translation is then interpolated over the same i range, from 0 to -expandRatio,
            // lifting the player by up to expandRatio pixels as the sheet rises.
            anchorView.scaleY = scale

            // TranslateY：最后收起的状态，播放器需要向上抬起 expandRatio
            anchorView.translationY = UiUtils.interpolate(
                x = i.toFloat(),
                xs = floatArrayOf(0.0f, fragment.expandRatio!!),
                ys = floatArrayOf(
                    0.0f,
                    0.0f - fragment.expandRatio!!
                ),
                xEdgeMode = UiUtils.EdgeMode.CLAMP,
                yEdgeMode = UiUtils.EdgeMode.CLAMP
            )
        }
    }
}
