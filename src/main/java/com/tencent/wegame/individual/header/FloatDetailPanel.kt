/*
 * Shows a detail panel that slides up for an identity title picked in the roulette. FloatManager's
 * item-select listener inflates the panel layout on first use, slides it in and binds the chosen
 * IdentityBean, which becomes the panel's current bean. When userId equals guestId a toggle button
 * is offered. Clicking it flips is_on locally and posts SetTitleParam through SetTitleService; on
 * success it broadcasts EVENT_IDENTITY_CHANGE, and on failure it flips the bean back. The shared
 * state is identityBean plus pending, which allows one request at a time. onIdentityUpdated lets
 * changes from outside rebind the same bean.
 */
package com.tencent.wegame.individual.header

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.log2.Logger
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.view.IdentityTag
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.privaza.individual.DrawableIds
import com.tencent.privaza.individual.IndividualColors
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.privaza.individual.header.roulette.FloatManager
import com.tencent.privaza.individual.header.roulette.FloatViewHandler

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

import retrofit2.Call

import java.util.Properties

/**
 * floatLayout is the panel root that is animated and searched for child views. Comparing userId
 * with guestId decides whether the toggle button is offered, and guestId goes into each bind
 * report.
 */
class FloatDetailPanel(
    val floatLayout: ViewGroup,
    private val userId: String,
    private val guestId: String
) :
    FloatManager(), View.OnClickListener {

    companion object {
        private val logger =
            Logger("FloatDetailManager")
    }

    /**
     * Holds the bean last passed to bindView and is the object submitToggle and onIdentityUpdated
     * act on. It is the same object the roulette handed in, so flipping is_on here changes that
     * object too.
     */
    private var identityBean: IdentityBean? = null
    /**
     * True while a set-title request is in flight; submitToggle ignores clicks until the success
     * or failure callback clears it.
     */
    private var pending: Boolean = false

    override val itemSelectListener = object : FloatViewHandler {
        override fun onItemSelected(view: View, value: Any?) {
            val labelClick = value as? IdentityBean ?: return
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
            // stub is inflated only while float_left cannot yet be found.
            if (floatLayout.findViewById<View>(IndividualViewIds.float_left) == null) {//首次选中时才加载悬浮窗布局
                floatLayout.findViewById<ViewStub>(IndividualViewIds.float_viewstub)
                    .inflate()
            }
            slideIn()
            // bindView looks up views from the inflated layout, so it must run after the stub
            // check above.
            bindView(labelClick)
        }
    }

    init {
        // close is looked up at construction, before the stub is inflated, so it must be present
        // in floatLayout from the start or this call fails.
        floatLayout.findViewById<ImageView>(IndividualViewIds.close).setOnClickListener(this)
        floatLayout.setOnClickListener(this)
    }

    private fun slideOut() {
        // Moves the panel down by its own height without changing its layout; slideIn undoes this
        // by returning translationY to 0.
        ObjectAnimator.ofFloat(floatLayout, "translationY", floatLayout.height.toFloat()).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }.start()
    }

    private fun slideIn() {
        ObjectAnimator.ofFloat(floatLayout, "translationY", 0f).apply {
            duration = 360
            interpolator = DecelerateInterpolator()
        }.start()
    }

    /**
     * Returns early when no bean is bound or a request is pending. pending is then set before any
     * other work, so a second click cannot send a duplicate request.
     */
    private fun submitToggle() {
        if (identityBean == null || pending) {
            return
        }
        pending = true
        // bean pins the current object for the callbacks, because bindView may replace
        // identityBean before the response arrives.
        val bean = identityBean!!
        val param = SetTitleParam()
        param.title_id = identityBean!!.id
        param.game_id = identityBean!!.game_id
        // op_type is the requested new state: is_on 0 gives op_type 1, and is_on 1 gives op_type
        // 0.
        param.op_type = if (identityBean!!.is_on == 0) 1 else 0

        val properties = Properties()
        properties.setProperty("optype", param.op_type.toString())
        EventReporter.report("18001003", targets = properties)

        //先在本地切换佩戴状态，请求失败时再切回
        identityBean?.is_on = if (identityBean!!.is_on == 0) 1 else 0
        bindView(identityBean)
        //上报并刷新头衔
        val serviceProtocol = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(SetTitleService::class.java)
        val call = serviceProtocol.postReq(param)
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<SetTitleData> {
                override fun onSuccess(call: Call<SetTitleData>, response: SetTitleData) {
                    pending = false
                    // The broadcast isOn is the bean's value after the local flip, i.e. the new
                    // state; a bean that started at is_on 0 posts isOn 1.
                    EventBus.getInstance().post(
                        "EVENT_IDENTITY_CHANGE",
                        mapOf(
                            "id" to bean.id,
                            "isOn" to bean.is_on
                        )
                    )
                    // showResult picks its toast from op_type, so turning on and turning off show
                    // different messages.
                    showResult(param.game_id, param.op_type)
                }

                override fun onFailure(
                    call: Call<SetTitleData>,
                    code: Int,
                    msg: String,
                    t: Throwable
                ) {
                    bean.is_on = if (bean.is_on == 0) 1 else 0
                    // Rebinds only if the panel still shows this bean; otherwise the views belong
                    // to another title and must not be overwritten.
                    if (identityBean === bean) {
                        bindView(bean)
                    }
                    pending = false
                    // An empty server message falls back to the float_detail_manager string.
                    ToastUtils.showToast(if (msg.isEmpty()) AppUtils.getString(IndividualResourceIds.float_detail_manager) else msg)
                    logger.error("code = $code, msg = $msg")
                }
            },
            SetTitleData::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), "")
        )
    }

    override fun onClick(v: View) {
        // Only the toggle button and the close icon act; any other id falls through with no
        // action.
        when (v.id) {
            IndividualViewIds.float_button -> submitToggle()
            IndividualViewIds.close -> slideOut()
        }
    }

    /**
     * Applies an is_on change for the bound bean. It returns without rebinding when nothing is
     * bound, the id differs, or is_on already matches, so repeated notices cause no extra bind or
     * report.
     */
    fun onIdentityUpdated(id: Int, isOn: Int) {
        if (identityBean == null || identityBean?.id != id || identityBean?.is_on == isOn) {
            return
        }

        identityBean?.is_on = isOn
        bindView(identityBean)
    }

    private fun showResult(gameId: Long, type: Int) {
        // type 0 means the request set is_on to 0; any other value uses the second string.
        if (type == 0) {
            ToastUtils.showToast(AppUtils.getString(IndividualResourceIds.float_detail_manager_1))
        } else {
            ToastUtils.showToast(AppUtils.getString(IndividualResourceIds.float_detail_manager_2))
        }
    }

    /**
     * Ignores null. Every bind sends a report with guestId and makes item the current bean before
     * filling the child views, so the views always reflect the last item bound.
     */
    private fun bindView(item: IdentityBean?) {
        item ?: return

        EventReporter.report("18001002", guestId)

        identityBean = item

        // Shows the first straight icon only when the list is non-empty and that entry is
        // non-null; otherwise the tag is hidden.
        if (item.straight_icons.size > 0 && item.straight_icons[0] != null) {
            floatLayout.findViewById<IdentityTag>(IndividualViewIds.float_identity).visibility =
                View.VISIBLE
            floatLayout.findViewById<IdentityTag>(IndividualViewIds.float_identity).updateTag(
                item.straight_icons[0]!!.width,
                item.straight_icons[0]!!.hight,
                item.straight_icons[0]!!.url,
                item.value,
                item.num_type,
                item.is_lighted
            )
        } else {
            floatLayout.findViewById<IdentityTag>(IndividualViewIds.float_identity).visibility =
                View.GONE
        }
        val ctx = floatLayout.context
        if (userId == guestId) {
            floatLayout.findViewById<TextView>(IndividualViewIds.float_button).visibility =
                View.VISIBLE
            floatLayout.findViewById<TextView>(IndividualViewIds.float_button)
                .setOnClickListener(this)

            // Handles three states: not lighted, lighted and on, and lighted and off. Any other
            // combination leaves the button text and style from the previous bind.
            when {
                item.is_lighted == 0 -> {
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).text =
                        ctx.getString(IndividualResourceIds.identity_unlight)
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).backgroundResource =
                        DrawableIds.identity_button_unlight_bg
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).textColor =
                        ContextCompat.getColor(ctx, IndividualColors.C5)
                }
                item.is_lighted == 1 && item.is_on == 1 -> {
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button)
                        .setOnClickListener(this)

                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).text =
                        ctx.getString(IndividualResourceIds.identity_dressed)
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).backgroundResource =
                        DrawableIds.identity_button_dressed_bg
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).textColor =
                        ContextCompat.getColor(ctx, IndividualColors.C7)
                }
                item.is_lighted == 1 && item.is_on == 0 -> {
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button)
                        .setOnClickListener(this)

                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).text =
                        ctx.getString(IndividualResourceIds.identity_dress)
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).backgroundResource =
                        DrawableIds.identity_button_dress_bg
                    floatLayout.findViewById<TextView>(IndividualViewIds.float_button).textColor =
                        ContextCompat.getColor(ctx, IndividualColors.C7)
                }
            }
        } else {
            floatLayout.findViewById<TextView>(IndividualViewIds.float_button).text =
                ctx.getString(IndividualResourceIds.identity_obtain)
            floatLayout.findViewById<TextView>(IndividualViewIds.float_button).backgroundResource =
                DrawableIds.identity_button_unlight_bg
            floatLayout.findViewById<TextView>(IndividualViewIds.float_button).textColor =
                ContextCompat.getColor(ctx, IndividualColors.C5)
            // Clears the root click listener set in init, so taps on the panel no longer reach
            // onClick.
            floatLayout.setOnClickListener(null)
        }
        floatLayout.findViewById<TextView>(IndividualViewIds.float_title)
            .setText(item.desc)
        floatLayout.findViewById<TextView>(IndividualViewIds.float_desc)
            .setText(item.cycle_desc)
        // Progress is shown only when need_progress and light_value are both positive, which keeps
        // light_value from being zero in the division. value is clamped to light_value, so 30 of
        // 120 gives round(100*30/120) = 25, and 150 of 120 gives 100.
        if (item.need_progress > 0 && item.light_value > 0) {
            floatLayout.findViewById<ProgressBar>(IndividualViewIds.float_progressBar).visibility =
                View.VISIBLE
            val progress = Math.min(item.value, item.light_value)
            floatLayout.findViewById<ProgressBar>(IndividualViewIds.float_progressBar).progress =
                Math.round(100f * progress / item.light_value)
        } else {
            floatLayout.findViewById<ProgressBar>(IndividualViewIds.float_progressBar).visibility =
                View.GONE
        }
        if (item.need_progress > 0 && item.light_value > 0) {
            floatLayout.findViewById<TextView>(IndividualViewIds.float_rank).visibility =
                View.VISIBLE
            // Uses the progress text while value is at most light_value, so 120 of 120 still uses
            // it; above that it switches to the complete text, which shows value alone.
            floatLayout.findViewById<TextView>(IndividualViewIds.float_rank).text =
                if (item.value <= item.light_value) ctx.getString(
                    IndividualResourceIds.float_progress_text,
                    item.value,
                    item.light_value
                ) else ctx.getString(
                    IndividualResourceIds.float_progress_complete_text,
                    item.value
                )
        } else {
            floatLayout.findViewById<TextView>(IndividualViewIds.float_rank).visibility =
                View.GONE
        }
    }
}
