/*
 * Shows a user's total online time as a card with an avatar, one number with a unit, and an
 * animated ring. bindInfo splits total_time seconds into whole hours and the minutes left over. It
 * shows hours when there is at least one hour and minutes otherwise, and it always passes the
 * minutes to the ring. Child views are looked up through findViewCached and reused after the first
 * hit.
 */
package com.tencent.wegame.moment.community.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform as CircleTransformation
import com.tencent.wegame.moment.community.OnlineTimeInfo

class UnionTimeClock @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var now_hour: Int = 0;
    var now_min: Int = 0;
    private var viewCache: java.util.HashMap<Int, View?>? = null
    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, com.tencent.wegame.moment.MomentResources.SettingItemView)
        initView();
        typedArray.recycle();
    }

    private fun initView() {
        View.inflate(context,com.tencent.wegame.moment.LayoutRes.layout_time_clock, this)
    }

    /**
     * Returns the minutes within the current hour, not seconds: 3725 gives 3725/60 = 62, and 62 %
     * 60 = 2.
     */
    private fun getStringOfSecond(second: Long): Int {
        return (second / 60 % 60).toInt()
    }

    /**
     * Whole hours, truncated: 3725 seconds gives 1.
     */
    private fun getStringOfHour(second: Long): Int {
        return (second/3600).toInt()
    }

    fun bindInfo(info: OnlineTimeInfo?) {
        // 绑定头像
        ImageLoader.getLoader(context)
                .asDrawable(info?.user_info?.icon)
                .error(com.tencent.privaza.moment.MomentDrawableIds.default_head_icon)
                .load(CircleTransformation(context))
                .into(findViewCached(com.tencent.privaza.moment.MomentViewIds.riv_user_head) as RoundedImageView)

        // A null info or total_time counts as zero seconds, which shows 0 with the minutes unit.
        val totalTime: Long = info?.total_time?.toLong() ?: 0
        now_hour = getStringOfHour(totalTime)
        now_min = getStringOfSecond(totalTime)
        // Example: 3725 seconds shows 1 with the hour unit, while 1500 seconds (0 hours) shows 25
        // with the minute unit.
        when(now_hour) {
            0 -> {
                (findViewCached(com.tencent.privaza.moment.MomentViewIds.tv_hour) as VerticalSlidingView).setContent(now_min.toString())
                (findViewCached(com.tencent.privaza.moment.MomentViewIds.tv_unit) as TextView).text = com.tencent.privaza.framework.common.locale.AppUtils.getString(com.tencent.privaza.moment.MomentResourceIds.union_time_clock)
            }
            else -> {
                (findViewCached(com.tencent.privaza.moment.MomentViewIds.tv_hour) as VerticalSlidingView).setContent(now_hour.toString())
                (findViewCached(com.tencent.privaza.moment.MomentViewIds.tv_unit) as TextView).text = com.tencent.privaza.framework.common.locale.AppUtils.getString(com.tencent.privaza.moment.MomentResourceIds.union_time_clock_1)
            }
        }

        //画动画
        (findViewCached(com.tencent.privaza.moment.MomentViewIds.anim_uion) as UnionTimeAnimView).setCircle(now_min)
    }

    /**
     * Creates the cache lazily; a lookup that returned null is not kept and is retried on the next
     * call.
     */
    fun findViewCached(id: Int): View? {
        if (null == viewCache) viewCache = java.util.HashMap()
        if (viewCache!![id] == null) {
            val view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return viewCache!![id]
    }

}
