/*
 * Binds one event card from a BigEventBean into the layout_big_event row. It loads the picture and
 * sets the title and corner label, then works out a comment count and a time line before it wires
 * the click. Which time line is shown depends on bean.type. Type 2 uses the bean's own
 * publish_time and comment_num. Other types show a formatted period, but only when the start/end
 * window is valid. The gameId read from the adapter's context data is kept for the click report,
 * and the click then opens bean.link through UrlOpener.
 */
package com.tencent.wegame.moment.community.item

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.community.UrlOpener
import com.tencent.privaza.moment.community.protocol.BigEventBean
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Properties

class BigEventItem(context: Context, bean: BigEventBean) : BaseRecyclerAdapter<BigEventBean>(context, bean) {
    override fun getLayoutId(): Int =
        LayoutRes.layout_big_event

    override fun onBind(viewHolder: ViewHolder, position: Int) {
        // If the context data holds no "gameId", the elvis operator falls back to 0, so the click
        // report always carries a Long.
        val gameId = getContextData<Any>("gameId") as Long? ?: 0L

        viewHolder.itemView.run {
            ImageLoader.of(this@BigEventItem.context as Activity).asDrawable(bean.pic).dontTransform()
                    .into(findViewById<View>(MomentViewIds.event_image) as ImageView)

            (findViewById<View>(MomentViewIds.event_title) as TextView).text = bean.title

            (findViewById<View>(MomentViewIds.event_corner) as TextView).text = if (TextUtils.isEmpty(bean.type_name)) AppUtils.getString(MomentResourceIds.game_community_activity_2) else bean.type_name

            // Both keep their defaults (0 and an empty string) when neither branch below runs, and
            // those defaults hide the comment and time views.
            var comment_num = 0
            var publish_time = ""

            // Type 2 shows the bean's own count and publish time; every other type can show at
            // most the activity period and never shows a comment count.
            if (bean.type == 2) {
                comment_num = bean.comment_num
                publish_time = bean.publish_time
            } else if (0L != bean.start_time && 0L != bean.end_time && bean.end_time > bean.start_time) {
                // The year is only shown when start and end fall in different years
                var format_type = MomentResourceIds.month_time_format
                // Timestamps are in seconds, so they are multiplied by 1000 before going into
                // Calendar; the year comes from the device's default time zone.
                val startCalendar = Calendar.getInstance()
                startCalendar.timeInMillis = bean.start_time * 1000
                val startYear = startCalendar.get(Calendar.YEAR)

                val endCalendar = Calendar.getInstance()
                endCalendar.timeInMillis = bean.end_time * 1000
                val endYear = endCalendar.get(Calendar.YEAR)

                // Example: a start in December and an end in the following January give different
                // years, so the year format is used for both ends.
                if (startYear != endYear) {
                    format_type = MomentResourceIds.year_time_format
                }

                // Both ends use the same pattern, so the period reads consistently even when only
                // the end falls in a new year.
                val firstTime = SimpleDateFormat(AppUtils.getString(format_type)).format(bean.start_time * 1000)

                val lastTime = SimpleDateFormat(AppUtils.getString(format_type)).format(bean.end_time * 1000)

                // The final text comes from the activity_period resource, with the two formatted
                // times as its arguments.
                publish_time = AppUtils.getString(MomentResourceIds.activity_period, firstTime, lastTime)
            }

            (findViewById<View>(MomentViewIds.event_comment) as TextView).run {
                // The view is hidden when the count is zero or less, which covers every bean that
                // is not type 2.
                visibility = if (comment_num > 0) View.VISIBLE else View.GONE
                (findViewById<View>(MomentViewIds.event_comment) as TextView).text = comment_num.toString()
            }

            (findViewById<View>(MomentViewIds.event_time) as TextView).run {
                // The view is hidden for an empty string, for example a non-type-2 bean whose end
                // time is not after its start time.
                visibility = if (TextUtils.isEmpty(publish_time)) View.GONE else View.VISIBLE
                (findViewById<View>(MomentViewIds.event_time) as TextView).text = publish_time
            }

            setOnClickListener {

                // The click is reported before the link opens; type is sent as 0 for type-2 beans
                // and 1 for all others.
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(this@BigEventItem.context as Activity, "02007002", Properties().apply {
                    put("gameId", gameId)
                    put("type", if (bean.type == 2) 0 else 1)
                })

                UrlOpener.openUrl(this@BigEventItem.context, bean.link, true)
            }
        }
    }
}
