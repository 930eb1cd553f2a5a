/*
 * Formats chat values for display: message times relative to a "now", durations, clock and
 * countdown texts, and thumbnail sizes. It also edits a type field inside JSON message bodies. The
 * private calendar helpers feed formatMessageTime, and they read dates in the device's default
 * time zone. The JSON helpers all go through safeJSONObject, so unparseable input becomes an empty
 * object instead of throwing. The remaining functions wrap conversation-id building, rounded
 * backgrounds and scroll-state names, and some of them are also reachable under a second name.
 */
package com.tencent.privaza.im.chatutil

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Size
import com.blankj.utilcode.util.TimeUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import org.jetbrains.anko.dip as dp2px
import com.tencent.privaza.im.R
import com.tencent.privaza.service.business.session.helper.WGConversationHelper
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 *  消息体显示相关的内容
 */
object ChatDisplayHelper {
    /**
     * Returns the object itself, so callers may write ChatDisplayHelper.instance.
     */
    val instance get() = this

    /**
     * Keyed by Calendar.DAY_OF_WEEK values, where 1 is Calendar.SUNDAY and 7 is Saturday. The
     * strings are resolved once, when the object is first initialized.
     */
    private val weekNames = mapOf(1 to AppUtils.getString(R.string.i_m_utils),2 to AppUtils.getString(R.string.i_m_utils_1),3 to AppUtils.getString(R.string.i_m_utils_2),4 to AppUtils.getString(R.string.i_m_utils_3),5 to AppUtils.getString(R.string.i_m_utils_4),6 to AppUtils.getString(R.string.i_m_utils_5),7 to AppUtils.getString(R.string.i_m_utils_6))

    /**
     * 根据当前时间，计算出一天的开始时间
     * @param millis 一个时间，毫秒数
     * @return 当前时间所在天的开始时间，毫秒数
     */
    private fun startOfDay( millis:Long): Long {
        // Uses the default time zone, so "start of day" means local midnight.
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(millis)
        calendar.set(Calendar.HOUR_OF_DAY,0)
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.MILLISECOND,0)
        return  calendar.getTimeInMillis()
    }

    // 计算当前日期是星期几
    private fun dayOfWeek(millis: Long):Int{
        val calendar = Calendar.getInstance().apply {
            setTimeInMillis(millis)
        }
        // Sunday returns 1, so formatMessageTime counts the week as starting on Sunday.
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    // 计算当前日期是一年里的第几天
    private fun dayOfYear(millis: Long):Int{
        val calendar = Calendar.getInstance().apply {
            setTimeInMillis(millis)
        }
        return calendar.get(Calendar.DAY_OF_YEAR)
    }

    fun computeThumbnailSize(context: Context,imageInfo: Size): Size {
        // Converting to float keeps the aspect-ratio division from being integer division.
        val imageHeight = imageInfo.height * 1.0f
        val imageWidth = imageInfo.width * 1.0f
        // A zero side would make the ratio divide by zero, so such sizes come back unchanged.
        if (imageHeight != 0f && imageWidth != 0f) {
            // The longer side is fixed at 120dp, converted to pixels for this context.
            val baseLength = context.dp2px(120)
            val aspectRatio = imageWidth / imageHeight
            val thumbnailWidth: Int
            val thumbnailHeight: Int

            // 根据图片长宽比确定缩略图的宽高
            if (aspectRatio > 1) {
                // 宽图
                thumbnailWidth = baseLength
                // Example: a 1200x600 image has ratio 2; with a base of 360px this gives 360x180.
                thumbnailHeight = (baseLength / aspectRatio).toInt()
            } else if (aspectRatio < 1) {
                // 长图
                thumbnailHeight = baseLength
                // Example: a 600x1200 image has ratio 0.5, which gives 180x360 with a 360px base.
                thumbnailWidth = (baseLength * aspectRatio).toInt()
            } else {
                // 正方形
                thumbnailWidth = baseLength
                thumbnailHeight = baseLength
            }
            return Size(thumbnailWidth,thumbnailHeight)
        } else {
            return imageInfo
        }
    }


    fun formatDuration( millis: Long): String {
        // Minutes and seconds are taken modulo the next unit. Example: 3,725,000 ms is "01:02:05",
        // while 65,000 ms drops the hour field and gives "01:05".
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000
        val milliseconds = millis % 1000
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun formatClock( millis: Long): String {
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000
        val milliseconds = millis % 1000
       // Always prints three fields, and hours do not wrap at 24. Example: 90,000,000 ms gives
       // "25:00:00".
       return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }



    /**
     * Having millsNow as a parameter lets a caller format against a fixed reference time instead
     * of the system clock.
     */
    fun formatMessageTime( millis:Long,
        // 当前毫秒数
        millsNow:Long = System.currentTimeMillis()
    ): String{
        //当前日期开始时间
        val startOfDayMillis = startOfDay(millsNow)
        //昨天开始时间
        val startOfYesterdayMillis = startOfDayMillis - 24 * 60 * 60 * 1000
        //前天开始时间
        val startOfDayBeforeYesterdayMillis = startOfDayMillis - 2 * 24 * 60 * 60 * 1000
        // 本周开始时间
        val startOfWeekMillis = startOfDayMillis - (dayOfWeek(millsNow) - 1) * 24 * 60 * 60 * 1000L
        // 今年开始时间
        val startOfYearMillis = startOfDayMillis - (dayOfYear(millsNow) - 1) * 24 * 60 * 60 * 1000L
        // 默认区域设置
        val locale = Locale.getDefault()

        // The first matching branch wins. Yesterday and the day before therefore take precedence
        // over the weekday form. Times later than now also land in the first, HH:mm branch.
        return when {
            // 今天显示小时分
            millis >= startOfDayMillis -> TimeUtils.millis2String(millis, SimpleDateFormat("HH:mm", locale))
            // 昨天 时间
            millis >= startOfYesterdayMillis ->AppUtils.getString(R.string.im_time_yesterday, TimeUtils.millis2String(millis, SimpleDateFormat("HH:mm", locale)))
            //前天日期
            millis >= startOfDayBeforeYesterdayMillis ->AppUtils.getString(R.string.im_time_before_yesterday, TimeUtils.millis2String(millis, SimpleDateFormat("HH:mm", locale)))
            // 本周日期
            millis >= startOfWeekMillis -> "${weekNames[dayOfWeek(millis)]} ${TimeUtils.millis2String(millis, SimpleDateFormat("HH:mm", locale))}"
            // 今年日期
            millis >= startOfYearMillis ->TimeUtils.millis2String(millis, SimpleDateFormat("MM-dd HH:mm", locale))
            // 更早日期
            else -> TimeUtils.millis2String(millis, SimpleDateFormat("yyyy-MM-dd HH:mm", locale))
        }

    }

    fun safeJSONObject(jsonString:String): JSONObject {
        // Malformed text, an empty string or a JSON array all throw here and yield {}.
        return try {
            JSONObject(jsonString)
        } catch (e:Exception){
            JSONObject("{}")
        }
    }

    fun removeBodyTypeField(bodyTypeFieldName:String,bodyContent:String): String {
        // If bodyContent cannot be parsed, the result is just "{}".
        val json = safeJSONObject(bodyContent)
        json.remove(bodyTypeFieldName)
        return  json.toString()
    }

    fun createRoundedBackground(radius:Int,color:Int): GradientDrawable {
        return  GradientDrawable().also {
            it.shape = GradientDrawable.RECTANGLE
            it.cornerRadius = radius.toFloat()
            it.setColor(color)
        }
    }

    /**
     * Each unit is appended only when it is nonzero, so anything under one second returns an empty
     * string. Example: 90,061,000 ms appends the day, hour, minute and second strings, each with
     * 1.
     */
    fun formatCountdown(millis: Long): String {
        // 计算天数
        val days = millis / (24 * 60 * 60 * 1000)
        val remainingMillis = millis % (24 * 60 * 60 * 1000)
        // 计算小时数
        val hours = remainingMillis / (60 * 60 * 1000)
        val hoursMillis = remainingMillis % (60 * 60 * 1000)
        // 计算分钟数
        val minutes = hoursMillis / (60 * 1000)
        val minutesMillis = hoursMillis % (60 * 1000)
        // 计算秒数
        val seconds = minutesMillis / 1000
        val secondsMillis = minutesMillis % 1000
        val result = StringBuilder()
        if (days > 0) {
            result.append(AppUtils.getString(R.string.vote_card_day, days))
        }
        if (hours > 0) {
            result.append(AppUtils.getString(R.string.vote_card_hour, hours))
        }
        if (minutes > 0) {
            result.append(AppUtils.getString(R.string.vote_card_min, minutes))
        }
        if (seconds > 0) {
            result.append(AppUtils.getString(R.string.time_second, seconds))
        }
        return result.toString()
    }

    fun withBodyType(bodyTypeFieldName:String,bodyType:Int,rawBodyContent:String): String {
        val json = safeJSONObject(rawBodyContent)
        // put replaces any existing value of the field. Unparseable content ends up as an object
        // holding only this field.
        json.put(bodyTypeFieldName,bodyType)
        return json.toString()
    }

    fun buildChatId(myUserId:String,otherUserId:String): String {
        return WGConversationHelper.instance.buildSingleConversationId(myUserId,otherUserId)
    }

    fun buildRoomChatId(roomId:String): String {
        return WGConversationHelper.instance.buildRoomConversationId(roomId)
    }

    // 列表滚动状态转为可读名称
    fun stateName(state:Int): String {
        // These codes match RecyclerView's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING and
        // SCROLL_STATE_SETTLING.
        return when(state){
            0 -> "IDLE"
            1 -> "DRAGGING"
            2 -> "SETTLING"
            else -> "UNKNOWN"
        }
    }

    /**
     * An alias for stateName.
     */
    fun scrollStateName(state: Int): String = stateName(state)

    /** A chat message's time as the message list shows it (formatMessageTime). */
    fun formatTimestamp(millis: Long): String = formatMessageTime(millis)

    /**
     * An alias for createRoundedBackground.
     */
    fun createTagBkgDrawable(radius: Int, color: Int): GradientDrawable = createRoundedBackground(radius, color)

    // 直接返回已上传的原图地址
    fun getOriginalPicUrl(uploadedOriginalPicUrl:String,type:Int): String {
        return uploadedOriginalPicUrl
    }
}
