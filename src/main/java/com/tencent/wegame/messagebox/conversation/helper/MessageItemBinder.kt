/*
 * Binds a single system message row from an MsgItem. It first sets a relative or dated time, then
 * chooses the title, subtitle, icon and extra view by msgsubtype. Subtypes 2 and 801 are parsed
 * from jsonmsg as game messages, and subtype 1 as a product refund message. Any other subtype gets
 * a generic title with an empty subtitle. Gson reads jsonmsg through the two TypeToken subclasses,
 * which carry the target generic type.
 */
package com.tencent.wegame.messagebox.conversation.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.messagebox.MessageAdapterController
import com.tencent.privaza.messagebox.MessageBoxDrawableIds
import com.tencent.privaza.messagebox.MessageBoxStrings
import com.tencent.wegame.messagebox.bean.MsgItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object MessageItemBinder {

    /**
     * Subclassing TypeToken lets Gson receive the full MsgJsonSubType1 type through its type
     * property; the game token below does the same for MsgJsonSubType2.
     */
    class ProductJsonTypeToken : TypeToken<MessageAdapterController.MsgJsonSubType1>()

    class GameJsonTypeToken : TypeToken<MessageAdapterController.MsgJsonSubType2>()

    /**
     * Both 2 and 801 share the game JSON layout. bind checks this before it tests for subtype 1.
     */
    fun isSupportedSubType(msgItem: MsgItem): Boolean {
        return msgItem.msgsubtype == 2L || msgItem.msgsubtype == 801L
    }

    fun bind(context: Context, msgItem: MsgItem, icon: ImageView?, title: TextView?, messageSubTitle: TextView, timeView: TextView?, extraView: View?) {

        val gson = Gson()

        // The default hero drawable is set first, so it stays in the fallback branch and shows
        // until a loaded icon replaces it in the other branches.
        icon?.setImageDrawable(context.getDrawable(MessageBoxDrawableIds.default_hero))

        // timestamp must be non-null here, since it is asserted before formatting.
        val timeString = formatTime(msgItem.timestamp!!)
        timeView?.text = timeString

        if (isSupportedSubType(msgItem)) {
            val msgJsonSubType2 = gson.fromJson<MessageAdapterController.MsgJsonSubType2>(msgItem.jsonmsg, GameJsonTypeToken().type)

            title?.text = msgJsonSubType2.game_name
            messageSubTitle.text = msgJsonSubType2.text

            icon?.let { imageView ->
                ImageLoader.of(context)
                        .load(msgJsonSubType2.game_icon)
                        .into(imageView)
            }

            // Only game messages show the extra view. The other branches use INVISIBLE, which
            // keeps its space in the layout.
            extraView?.visibility = View.VISIBLE
            return
        }

        if (msgItem.msgsubtype == 1L) {
            val msgJsonSubType1 = gson.fromJson<MessageAdapterController.MsgJsonSubType1>(msgItem.jsonmsg, ProductJsonTypeToken().type)

            title?.text = msgJsonSubType1.product_name
            var statusString = ""
            // A refund_state that is not listed leaves the subtitle empty; states 0 and 1 share
            // the default message.
            when (msgJsonSubType1.refund_state) {
                0 -> statusString = context.getString(MessageBoxStrings.refund_default_message)
                1 -> statusString = context.getString(MessageBoxStrings.refund_default_message)
                1000 -> statusString = context.getString(MessageBoxStrings.refund_recv_apply_message)
                1100 -> statusString = context.getString(MessageBoxStrings.refund_you_cancel_message)
                1101 -> statusString = context.getString(MessageBoxStrings.refund_admin_cancel_message)
                1200 -> statusString = context.getString(MessageBoxStrings.refund_ok_message)
                1201 -> statusString = context.getString(MessageBoxStrings.refund_fail_message)
            }
            messageSubTitle.text = statusString

            icon?.let { imageView ->
                ImageLoader.of(context)
                        .load(msgJsonSubType1.product_icon_url)
                        .into(imageView)
            }

            extraView?.visibility = View.INVISIBLE
            return
        }

        title?.text = AppUtils.getString(MessageBoxStrings.message_adapter_controller)
        messageSubTitle.text = ""

        extraView?.visibility = View.INVISIBLE
    }

    // timestamp is in seconds; recent messages get a relative time, older ones a date
    private fun formatTime(timestamp: Long): String {
        val curTime = Date().time
        // The current time is truncated to whole seconds to match timestamp. A timestamp ahead of
        // now gives a negative difference and also reads as right now.
        val curDiff = (curTime.toDouble() / 1000).toLong() - timestamp
        val date = Date(timestamp * 1000)

        if (curDiff < 60) {
            return AppUtils.getString(MessageBoxStrings.right_now_txt)
        }

        if (curDiff < (60 * 60)) {
            // Integer division rounds down, so a difference of 150 seconds shows as 2 minutes.
            return AppUtils.getString(MessageBoxStrings.format_time_min, curDiff / 60)
        }

        if (curDiff < (60 * 60 * 24)) {
            // 7,199 seconds shows as 1 hour. Anything from 86,400 seconds on falls through to a
            // date.
            return AppUtils.getString(MessageBoxStrings.format_time_hour, (curDiff / 60 / 60))
        }

        val curCalendar = Calendar.getInstance()
        curCalendar.time = Date()

        val msgCalendar = Calendar.getInstance()
        msgCalendar.time = date

        val sdf: SimpleDateFormat
        // Messages from the current calendar year show month and day only, and older ones add the
        // year. Locale.ROOT keeps the formatting independent of the device locale.
        if (curCalendar.get(Calendar.YEAR) == msgCalendar.get(Calendar.YEAR)) {
            sdf = SimpleDateFormat("MM-dd", Locale.ROOT)
        } else {
            sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        }

        return sdf.format(date)
    }
}
