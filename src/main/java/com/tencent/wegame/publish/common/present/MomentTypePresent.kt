/*
 * Shows the moment category in the moment_type label and opens MomentCategoryActivity when the
 * label is tapped. It also shows a tip popup above the label, but only while the MMKV flag
 * is_show_moment_type_tip is still true. The init block fills the label through setCategory,
 * registers a soft-input listener when the context is an Activity, adds a text watcher to the edit
 * text, and schedules the tip. The tip window is shared state: typing, touching the popup, the
 * keyboard closing after being open, and release each dismiss it. release must be called to
 * unregister the keyboard listener.
 */
package com.tencent.wegame.publish.common.present

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import foundation.runtime.tools.base.log.LogUtil as AppLog
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.tencent.mmkv.MMKV
import com.tencent.privaza.framework.common.locale.AppUtils as ResourceStrings
import com.tencent.wegame.publish.R
import com.tencent.wegame.publish.moment.type.CategoryTag
import com.tencent.wegame.publish.moment.type.MomentCategoryActivity

class MomentTypePresent(val context: Context,
                        val parent: View,
                        private val gameId: String,
                        categoryId: String,
                        categoryName: String,
                        private val editText: EditText) {

    val logTag = "SelectedMomentTypePresent"

    /**
     * tipShown records whether the soft input was open at the previous callback, not whether the
     * popup is visible. So the tip closes only on an open-to-closed change, for example height 800
     * then 0. A first callback with height 0 does nothing because tipShown starts false.
     */
    private val softInputListener by lazy {
        object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                AppLog.log(logTag, "OnSoftInputChangedListener height:$height")
                val softInputShown = height > 0
                if (!softInputShown && tipShown) {
                    dismissTipWindow()
                }
                tipShown = softInputShown
            }
        }
    }

    var typeText: TextView? = null
        private set
    private var tipShown = false
    private var tipWindow: PopupWindow? = null

    private var selectedTag: CategoryTag? = null

    init {
        // typeText is looked up before setCategory, which writes the label and sets its click
        // listener through typeText.
        typeText = parent.findViewById(R.id.moment_type)
        typeText?.visibility = View.VISIBLE

        setCategory(gameId, categoryId, categoryName)

        // KeyboardUtils needs an Activity here; with any other context the keyboard never
        // dismisses the tip.
        if (context is Activity) {
            KeyboardUtils.registerSoftInputChangedListener(context, softInputListener)
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            // Any change to the edit text closes the tip.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                dismissTipWindow()
            }
        })

        // This runs last, so the delayed runnable can rely on typeText already being set.
        showTipIfNeeded()
    }

    private class ShowTipTouchInterceptor(private val presenter: MomentTypePresent) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            presenter.dismissTipWindow()
            // Returning false lets the popup handle the touch as usual after the tip is gone.
            return false
        }
    }

    // Places the tip above the anchor with its right edge aligned to the anchor's right edge
    private fun calcTipOffset(anchor: View, popup: View): IntArray {
        val offset = intArrayOf(0, 0)
        val tmp = intArrayOf(0, 0)
        anchor.getLocationOnScreen(tmp)
        val popHeight = SizeUtils.measureView(popup)
        val xDelta = 63
        // measureView gives [width, height], so this right-aligns the popup with the anchor.
        // Example: an anchor at x=800 with width 100 and a popup 300 wide gives 800 - 200 = 600.
        // Any x below 50 is replaced by 63.
        offset[0] = tmp[0] - (popHeight[0] - anchor.width)
        if (offset[0] < 50) offset[0] = xDelta

        // Example: an anchor top at 1200 with a popup 150 high and 5dp = 15px gives 1035, so the
        // tip sits 5dp above the label.
        offset[1] = tmp[1] - popHeight[1] - SizeUtils.dp2px(5f)
        return offset
    }

    fun release() {
        // The tip is dismissed only inside this branch, so with a non-Activity context release
        // does nothing.
        if (context is Activity) {
            KeyboardUtils.unregisterSoftInputChangedListener(context.window)
            dismissTipWindow()
        }
    }

    private fun dismissTipWindow() {
        tipWindow?.apply {
            dismiss()
            // Clearing the field makes later calls no-ops until a new window is created.
            tipWindow = null
        }
    }

    private fun showTipIfNeeded() {
        // The flag defaults to true and is cleared only inside the delayed runnable after
        // showAtLocation, so the tip is shown once per stored flag.
        if (!MMKV.defaultMMKV().getBoolean("is_show_moment_type_tip", true)) return
        try {
            parent.postDelayed({
                // Any earlier tip is dismissed first, so repeated scheduling replaces the window
                // instead of stacking popups.
                dismissTipWindow()
                val contentView = LayoutInflater.from(context).inflate(R.layout.moment_type_tip, null)
                // The last argument false makes the popup non-focusable.
                tipWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
                tipWindow?.apply {
                    isOutsideTouchable = true
                    setTouchInterceptor(ShowTipTouchInterceptor(this@MomentTypePresent))
                    val dest = calcTipOffset(typeText!!, contentView)
                    showAtLocation(parent, Gravity.NO_GRAVITY, dest[0], dest[1])
                }
                MMKV.defaultMMKV().putBoolean("is_show_moment_type_tip", false)
            }, 500)
        } catch (e: Throwable) {
            AppLog.logException(e)
        }
    }


    fun setSelectedTag(tag: CategoryTag?) {
        this.selectedTag = tag
        // A null tag maps to empty strings, which makes setCategory show the placeholder text and
        // leave selectedTag null.
        val categoryId = tag?.gameCategoryId?: ""
        val categoryName = tag?.categoryName?: ""
        setCategory(gameId, categoryId, categoryName)
    }

    fun getSelectedTag(): CategoryTag? {
        return selectedTag
    }

    fun setCategory(gameId: String, categoryId: String, categoryName: String) {
        // Both id and name must be non-empty to count as a selection. selectedTag is then a new
        // CategoryTag holding only those two fields, so getSelectedTag never returns the object
        // passed to setSelectedTag.
        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
            val tag = CategoryTag()
            tag.gameCategoryId = categoryId
            tag.categoryName = categoryName
            selectedTag = tag
            typeText?.text = categoryName
        } else {
            typeText?.text = ResourceStrings.getString(R.string.selected_moment_type_present)
        }
        // The listener is replaced on every call and reads selectedTag when clicked, so the
        // activity always receives the latest selection.
        typeText?.setOnClickListener {
            MomentCategoryActivity.start(context, gameId, selectedTag?.gameCategoryId?: "", selectedTag?.categoryName?: "")
        }
    }

}
