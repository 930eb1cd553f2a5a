/*
 * Builds a danmu settings panel with speed, opacity and text-size sliders plus a top/bottom/all
 * position group, and keeps every choice in the default MMKV store. Construction inflates the
 * layout, attaches the listeners and restores stored values by inverting the slider mapping.
 * Releasing any slider saves all three settings at once, and picking a position saves its index.
 * Both then send ClickAction.SET_DANMU to the listener set through setVideoShowMoreViewListener.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import com.tencent.mmkv.MMKV
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.privaza.livestream.reportChatRoomSeekDanmuSize
import com.tencent.privaza.livestream.reportChatRoomSeekDanmuSpeed
import com.tencent.privaza.livestream.reportChatRoomSwitchDanmuShowpos
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.videoplayer.common.view.VideoShowMoreView
import com.tencent.wegame.videoplayer.common.view.VideoShowMoreView.WGVideoShowMoreViewListener

class WGVideoShowMoreView(context: Context) : LinearLayout(context), VideoShowMoreView {
    private var videoBuilder: PlayerConfig? = null
    private var mVideoShowMoreViewListener: WGVideoShowMoreViewListener? = null

    /**
     * One listener serves all three sliders, and only onStopTrackingTouch acts. Dragging and
     * programmatic setProgress calls write nothing; values are saved when the finger lifts.
     */
    internal var seekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // map the 0..100 slider progress onto each setting's range
            val speed = DANMU_MINI_SPEED + (findViewById<View>(IdRes.seek_bar_danmu_speed) as SeekBar).getProgress() * (DANMU_MAX_SPEED - DANMU_MINI_SPEED) / 100f
            val alph = 0.1f + 0.9f * (findViewById<View>(IdRes.seek_bar_danmu_alph) as SeekBar).getProgress() / 100
            val textSize = DANMU_MINI_TEXT_SIZE + (DANMU_MAX_TEXT_SIZE - DANMU_MINI_TEXT_SIZE).toFloat() * (findViewById<View>(IdRes.seek_bar_danmu_text_size) as SeekBar).getProgress() / 100f
            // All three values are written whichever slider moved. Speed and size are truncated,
            // so a slider can reopen lower than it was left: speed 30 reopens at 25.
            MMKV.defaultMMKV().encode("danmu_speed", speed.toInt())
            MMKV.defaultMMKV().encode("danmu_alph", alph)
            MMKV.defaultMMKV().encode("danmu_text_size", textSize.toInt())
            mVideoShowMoreViewListener?.onAction(ClickAction.SET_DANMU)

            // Reports are sent per slider, and the opacity slider sends none.
            when (seekBar.id) {
                IdRes.seek_bar_danmu_speed -> reportChatRoomSeekDanmuSpeed()
                IdRes.seek_bar_danmu_alph -> { }
                IdRes.seek_bar_danmu_text_size -> reportChatRoomSeekDanmuSize()
            }
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

    }

    init {
        View.inflate(getContext(), LayoutIds.wg_chat_room_video_setting, this)
        setBackgroundColor(0)
        (findViewById<View>(IdRes.seek_bar_danmu_alph) as SeekBar).setOnSeekBarChangeListener(seekBarChangeListener)
        (findViewById<View>(IdRes.seek_bar_danmu_text_size) as SeekBar).setOnSeekBarChangeListener(seekBarChangeListener)
        (findViewById<View>(IdRes.seek_bar_danmu_speed) as SeekBar).setOnSeekBarChangeListener(seekBarChangeListener)
        try {
            // Restoring inverts the save mapping. A stored speed of 2 gives (2 - 1) * 100 / 4 =
            // 25, and a stored size of 18 gives (18 - 12) * 100 / 12 = 50. If anything in this
            // block throws, the sliders and buttons keep their layout states.
            val speed = ((MMKV.defaultMMKV().decodeInt("danmu_speed", DANMU_DEFAULT_SPEED) - DANMU_MINI_SPEED) * 100f / (DANMU_MAX_SPEED - DANMU_MINI_SPEED)).toInt()
            val alph = (100 * (MMKV.defaultMMKV().decodeFloat("danmu_alph", DANMU_DEFAULT_ALPH) - 0.1f) / 0.9).toInt()
            val size = ((MMKV.defaultMMKV().decodeInt("danmu_text_size", DANMU_DEFAULT_TEXT_SIZE) - DANMU_MINI_TEXT_SIZE) * 100f / (DANMU_MAX_TEXT_SIZE - DANMU_MINI_TEXT_SIZE)).toInt()
            val position = MMKV.defaultMMKV().decodeInt("danmu_position", 0)
            (findViewById<View>(IdRes.seek_bar_danmu_speed) as SeekBar).setProgress(speed)
            (findViewById<View>(IdRes.seek_bar_danmu_alph) as SeekBar).setProgress(alph)
            (findViewById<View>(IdRes.seek_bar_danmu_text_size) as SeekBar).setProgress(size)
            // Buttons are checked before the group's listener is attached, so restoring neither
            // writes the store nor calls the view listener. An index outside 0 to 2 checks
            // nothing.
            when (position) {
                0 -> (findViewById<View>(IdRes.rd_danmu_top) as RadioButton).setChecked(true)
                1 -> (findViewById<View>(IdRes.rd_danmu_bottom) as RadioButton).setChecked(true)
                2 -> (findViewById<View>(IdRes.rd_danmu_all) as RadioButton).setChecked(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (findViewById<View>(IdRes.danmu_radiogroup) as RadioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            // The view listener is dereferenced with !!, so setVideoShowMoreViewListener must be
            // called before the user changes the position. The report at the end fires for any
            // checked id.
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                if (checkedId == IdRes.rd_danmu_top) {
                    MMKV.defaultMMKV().encode("danmu_position", 0)
                    mVideoShowMoreViewListener!!.onAction(ClickAction.SET_DANMU)
                } else if (checkedId == IdRes.rd_danmu_bottom) {
                    MMKV.defaultMMKV().encode("danmu_position", 1)
                    mVideoShowMoreViewListener!!.onAction(ClickAction.SET_DANMU)
                } else if (checkedId == IdRes.rd_danmu_all) {
                    MMKV.defaultMMKV().encode("danmu_position", 2)
                    mVideoShowMoreViewListener!!.onAction(ClickAction.SET_DANMU)
                }
                reportChatRoomSwitchDanmuShowpos()
            }
        })
    }

    override fun setVideoBuilder(builder: PlayerConfig) {
        videoBuilder = builder
    }

    override fun setVideoShowMoreViewListener(tVideoShowMoreViewListener: WGVideoShowMoreViewListener) {
        this.mVideoShowMoreViewListener = tVideoShowMoreViewListener
    }

    override fun updateAudio() {

    }

    companion object {

        /**
         * The defaults apply only when nothing is stored, and with them the speed slider opens at
         * 25 and the size slider at 50.
         */
        private val DANMU_DEFAULT_SPEED = 2

        private val DANMU_DEFAULT_ALPH = 1.0f

        private val DANMU_DEFAULT_TEXT_SIZE = 18

        /**
         * Speed spans 1 to 5 and text size 12 to 24 across the 0 to 100 sliders. The opacity range
         * of 0.1 to 1.0 is written inline instead.
         */
        protected val DANMU_MINI_SPEED = 1

        protected val DANMU_MAX_SPEED = 5

        protected val DANMU_MINI_TEXT_SIZE = 12

        protected val DANMU_MAX_TEXT_SIZE = 24
    }
}
