/*
 * Contract for a danmaku component. It is set up from a Context and PlayerConfig.Options, receives
 * items through addDanmaku, and is cleared, paused, resumed and released. The view is given in as
 * type T, but getDanmakuView and buildDanmakuView hand it back as a plain View.
 */
package com.tencent.wegame.videoplayer.common.danmaku

import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.tencent.wegame.drawable2.player.PlayerConfig

@Keep
interface IDanmakuInterface<T> {
    fun initDanmakuContext(context: Context, options: PlayerConfig.Options)


    /**
     * 设置弹幕，添加弹幕就靠这个
     *
     * @param danmaku 弹幕数据
     */
    fun addDanmaku(danmaku: BaseDanmakuData)

    /**
     * 设置弹幕控件
     *
     * @param view 弹幕控件
     */
    fun setDanmakuView(view: T)

    /**
     * 持有的弹幕控件
     */
    fun getDanmakuView(): View?


    fun buildDanmakuView(): View
    /**
     * 清空弹幕
     */
    fun clearDanmu()

    /**
     * 恢复
     */
    fun onResume()

    /**
     * 暂停
     */
    fun onPause()

    /**
     * 销毁
     */
    fun release()

    /**
     * Takes PlayerConfig.Options again, the same type initDanmakuContext receives.
     */
    fun setDanmuConfig(options: PlayerConfig.Options)
}
