/*
 * Shows a member's profile card in a full-width drop-down popup, with avatar, name, join date,
 * total online time and gender, account-type and admin badges. The constructor inflates the layout
 * and then fills it from the given OnlineTimeInfo. bindInfo can be called again later to rebind.
 * showAsDropDown sizes the popup to the space under the anchor on newer platforms. setWindowAlpha
 * dims the hosting screen and needs the context to be an Activity.
 */
package com.tencent.wegame.moment.community.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.device.FontCache
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform as CircleTransform
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.community.OnlineTimeInfo
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds

import java.text.SimpleDateFormat

class UnionTimePopup(private val context_: Context,private val timeInfo_:OnlineTimeInfo):PopupWindow(context_){

    private lateinit var dialogView:View

    init {
        // initView must run first: it sets contentView, which every view lookup in bindInfo reads.
        initView()
        bindInfo(timeInfo_)
    }

    private fun initView() {
        // Because a root is passed, inflate attaches the layout to that new LinearLayout and
        // returns the wrapper, so dialogView is the wrapper rather than the layout's own root.
        dialogView = LayoutInflater.from(context_).inflate(LayoutRes.dialog_union_time,LinearLayout(context_))
        dialogView.isFocusableInTouchMode = true
        contentView = dialogView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Lets the popup take input focus while shown, together with the content view being
        // focusable in touch mode.
        isFocusable = true
        dialogView.measure(0,0)
    }

    override fun showAsDropDown(anchor: View) {
        // On API 24+ the popup height is limited to the space below the anchor
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // For example, a 1920-pixel-tall display with the anchor's visible bottom at 300 gives
            // a popup height of 1620.
            height = anchor.resources.displayMetrics.heightPixels - rect.bottom
        }
        super.showAsDropDown(anchor)
    }

    fun bindInfo(info:OnlineTimeInfo){
        ImageLoader.of(context_).asDrawable(info.user_info?.icon)
                .error(MomentDrawableIds.default_head_icon)
                .loadAll(CircleTransform(context_))
                .into(contentView.findViewById<RoundedImageView>(MomentViewIds.user_icon))
        contentView.findViewById<TextView>(MomentViewIds.user_name).text = info.user_info?.name
        val sdf = SimpleDateFormat(AppUtils.getString(com.tencent.privaza.moment.MomentResourceIds.year_time_format))
        // join_time is in seconds and is scaled to milliseconds for the formatter. A null
        // join_time throws here because of the non-null assertion.
        val joinDate =  sdf.format(info.join_time?.toLong()!! * 1000L)
        contentView.findViewById<TextView>(MomentViewIds.join_time).text = AppUtils.getString(MomentResourceIds.entry_org_time,joinDate)
        // Total time is in seconds: 3725 gives hour "1" and min "2", and 125 gives hour "0" and
        // min "2". min wraps at 60, so it stays within 0 to 59.
        val hour = (info.total_time.toInt()/3600).toString()
        val min = (info.total_time.toInt()/60 % 60).toString()
        contentView.findViewById<TextView>(MomentViewIds.tv_total_time).setTypeface(FontCache.loadTypeface(context_, "TTTGB.otf"))
        // Hour is compared as text, so the minutes-only string is used exactly when the whole-hour
        // count is zero.
        if(hour == "0"){
            val str = AppUtils.getString(MomentResourceIds.vote_card_min,min)
            val spannableString = SpannableString(str)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FFBF37")), 0, str.length -1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The size span starts right after the leading number, so the format string must begin
            // with that number. The text after it renders at 60% size.
            spannableString.setSpan(RelativeSizeSpan(0.6f), min.length, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            contentView.findViewById<TextView>(MomentViewIds.tv_total_time).text = spannableString
        }else{
            val str = AppUtils.getString(MomentResourceIds.time_hour_min,hour,min)
            val spannableString = SpannableString(str)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FFBF37")), 0, str.length -1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(0.6f), hour.length, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            contentView.findViewById<TextView>(MomentViewIds.tv_total_time).text = spannableString
        }
        // Receives only the minute part, 0 to 59, not the total time.
        contentView.findViewById<UnionTimeView>(MomentViewIds.round_time).setCircle(min.toInt())
        // A null user_info or any gender other than 0 or 1 hides the icon.
        when(info.user_info?.gender){
            0->{
                contentView.findViewById<ImageView>(MomentViewIds.sexIcon).visibility =View.VISIBLE
                contentView.findViewById<ImageView>(MomentViewIds.sexIcon).setImageResource(MomentDrawableIds.icon_boy)
            }
            1->{
                contentView.findViewById<ImageView>(MomentViewIds.sexIcon).visibility =View.VISIBLE
                contentView.findViewById<ImageView>(MomentViewIds.sexIcon).setImageResource(MomentDrawableIds.icon_girl)
            }
            else-> {
                contentView.findViewById<ImageView>(MomentViewIds.sexIcon).visibility = View.GONE
            }
        }
        // Types 1, 2, 4 and 5 each pick a badge. Any other value, or null, hides it.
        when(info.user_info?.type){
            1 ->{
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).setImageResource(MomentDrawableIds.icon_vip)
            }
            2 ->{
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).setImageResource(MomentDrawableIds.icon_gamer)
            }
            4->{
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).setImageResource(MomentDrawableIds.icon_penguin)
            }
            5->{
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).setImageResource(MomentDrawableIds.icon_developer)
            }
            else->{
                contentView.findViewById<ImageView>(MomentViewIds.vipIcon).visibility = View.GONE
            }
        }
        // Values other than 0 or 1 leave the badge's visibility as the layout or a previous bind
        // set it.
        when(info.is_admin){
            0 -> contentView.findViewById<TextView>(MomentViewIds.manager_icon).visibility = View.GONE
            1 -> contentView.findViewById<TextView>(MomentViewIds.manager_icon).visibility = View.VISIBLE
        }
    }



    /**
     * Changes the alpha of the whole activity window, not just the popup, and adds the dim-behind
     * flag. A context that is not an Activity throws.
     */
    fun setWindowAlpha(alpha: Float) {
        val context = context_
        if(context is Activity){
            val window = context.window
            val params = window.attributes
            params.alpha = alpha
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Reassigning the attributes is what pushes the changed alpha to the window; editing
            // params alone does not apply it.
            context.window.attributes = params
        }else{
            throw Exception("context is not activity!")
        }
    }


}
