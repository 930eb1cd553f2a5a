/*
 * Full-screen popup shown after joining an organization. It is filled once at construction with a
 * title, a scrollable welcome text and, when a manager name is given, that manager's avatar and
 * name. The host window is dimmed through setWindowAlpha, and the start button restores alpha 1.0
 * before dismissing. The context must be an Activity: with a manager name the avatar load casts
 * it, and setWindowAlpha throws otherwise.
 */
package com.tencent.wegame.im.union

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideColorTransformation as ImageTransform
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds

class JoinUnionSuccessPopup(private val context: Context,
                            private val title: String,
                            private val description: String,
                            private val iconUrl: String,
                            private val managerName: String) :
        PopupWindow(context) {

    private var titleView: TextView? = null
    private var managerView: TextView? = null
    private lateinit var dialogView: View
    private var ruleDetailView: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        val popView = LinearLayout(context)
        // Inflating into a new LinearLayout root attaches the layout to it, so dialogView is that
        // LinearLayout wrapping the inflated content.
        dialogView = LayoutInflater.from(context).inflate(ImLayoutRes.dialog_join_union_succ, popView)
        dialogView.isFocusableInTouchMode = true
        contentView = dialogView

        // Only this button restores full window alpha; other ways of dismissing leave the window
        // dimmed.
        contentView.findViewById<TextView>(ImViewIds.btn_start).setOnClickListener {
            setWindowAlpha(1.0f)
            dismiss()
        }

        titleView = contentView.findViewById(ImViewIds.title)
        titleView?.text = title

        ruleDetailView = contentView.findViewById(ImViewIds.rule_detail)
        // The scrolling movement method lets a long welcome text scroll inside its TextView.
        ruleDetailView?.movementMethod = ScrollingMovementMethod.getInstance();
        ruleDetailView?.text = description

        // An empty manager name hides the whole manager row. Otherwise the avatar loads from
        // iconUrl and falls back to the default head icon on error.
        if (managerName != "") {
            ImageLoader.getLoader(context as Activity)
                    .asDrawable(iconUrl)
                    .error(ImDrawableRes.default_head_icon)
                    .loadAll(ImageTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(ImViewIds.user_head_pic))

            managerView = contentView.findViewById(ImViewIds.tv_manager)
            managerView?.text = managerName
        } else {
            contentView.findViewById<RelativeLayout>(ImViewIds.layout_manager).visibility = View.GONE
        }

        // Width and height match the parent so the popup covers the screen, and its layout centers
        // the dialog content.
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        dialogView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    /**
     * On Android N and later, height becomes the space from the anchor's visible bottom to the
     * screen bottom. For example, a 2000-pixel-high screen with the anchor bottom at 300 gives
     * 1700.
     */
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }

        super.showAsDropDown(anchor)
    }

    // Dims the host activity's window behind the popup
    fun setWindowAlpha(alpha: Float) {
        // Only an Activity has a window whose attributes can be changed, so any other context
        // throws.
        if (context !is Activity) {
            throw Exception("context is not activity!")
        }

        val params = context.window.attributes
        params.alpha = alpha
        // FLAG_DIM_BEHIND is added on every call, including the 1.0 restore; the alpha value is
        // what changes between calls.
        context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window.attributes = params
    }

}
