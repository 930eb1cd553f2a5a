/*
 * Shows an activity as a bottom-anchored, dialog-like sheet. setContentView inflates a shared
 * wrapper, places the requested layout inside its VerticalSwipeLinearLayout and registers this
 * activity as that layout's SwipeDismissListener. It also slides the root up and pads its top. A
 * click on the root or a dismiss from the swipe layout calls finish(), which plays the slide-down
 * transition when shouldAnimateWindow allows it. allowsSwipe returns false here, so swipe
 * dismissal stays off until a subclass overrides it.
 */
package com.tencent.privaza.core.appbase

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.base.util.device.DensityUtils
import com.tencent.privaza.core.AnimResIds
import com.tencent.wegame.core.IdRes
import com.tencent.wegame.core.LayoutRes
import com.tencent.wegame.core.appbase.PresenterActivity

open class SwipeDialogActivity : PresenterActivity(), SwipeDismissListener {

    /**
     * 顶部留白：屏幕高度的 10% 加 25dp
     */
    open fun computeTopPadding(context: Context): Int {

        // Despite its name, this holds the screen height in pixels. Example: with a 2000px height
        // and 25dp converting to 75px, the result is 200 + 75 = 275px.
        val scale = context.resources.displayMetrics.heightPixels
        val padding = (0.1f * scale).toInt() + DensityUtils.dpToPx(context, 25f)
        Log.d("lalala", "padddingTop:$padding")
        return padding
    }


    /**
     * The exit transition is set right after super.finish so that it applies to this close.
     */
    override fun finish() {
        super.finish()
        if (shouldAnimateWindow()) {
            overridePendingTransition(AnimResIds.view_anim_translate_up, AnimResIds.view_anim_translate_down)
        }
    }

    override fun dismiss() {
        finish()
    }

    @SuppressLint("ResourceType")
    override fun setContentView(layoutResourceId: Int) {
        // The wrapper must contain the root and commentContentLayout ids that the steps below look
        // up.
        val wrapper = LayoutInflater.from(this).inflate(LayoutRes.activity_common_dialog, null)
        super.setContentView(wrapper)
        val contentView = LayoutInflater.from(this).inflate(layoutResourceId, null)
        // The requested layout fills the swipe container.
        val contentLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.contentView.findViewById<VerticalSwipeLinearLayout>(IdRes.commentContentLayout).addView(contentView, contentLp)
        this.contentView.findViewById<VerticalSwipeLinearLayout>(IdRes.commentContentLayout).setSwipeCallback(this)




        // Anchors the window to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM)
        if (shouldAnimateWindow()) {
            window.setWindowAnimations(AnimResIds.activity_dialog_open)
        }


        // This slide-up plays on the root whether or not shouldAnimateWindow is true, on top of
        // any window animation.
        val animator = AnimationUtils.loadAnimation(context, AnimResIds.view_anim_translate_up)
        (findChildView(IdRes.root) as FrameLayout).startAnimation(animator)

        (findChildView(IdRes.root) as FrameLayout).setPadding(0, computeTopPadding(context), 0, 0)


        (findChildView(IdRes.root) as FrameLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        val configuration: ViewConfiguration = ViewConfiguration.get(this)
        configuration.scaledTouchSlop

    }

    open fun shouldAnimateWindow(): Boolean {
        return true
    }

    /**
     * 能否滑动
     */
    override fun allowsSwipe(): Boolean {
        return false
    }

    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * Results are cached by id. A null result is stored but treated as a miss, so the next call
     * searches again.
     */
    open fun findChildView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var v = cachedViews!![id]
        if (v == null) {
            v = findViewById(id)
            cachedViews!![id] = v
        }
        return v
    }
}
