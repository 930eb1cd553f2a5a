/*
 * Stateless helpers the feed sections use to bind views. They show or hide text and images, build
 * spans with badge icons and tags, describe an item's owner, and format relative times. They also
 * resize image URLs, choose a video player and source, and open pages through OpenSDK or
 * AppRouter. Styling comes from GlobalMoment.config and emoji rendering from the face service
 * found through ServiceManager. Several helpers have both a plain form, taking the view or string
 * first, and a receiver form that only forwards to it.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wegame.core.AppRouter
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.device.TimeFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.FeedBaseView
import com.tencent.wegame.framework.moment.section.Refreshable
import com.tencent.wegame.framework.moment.textaction.CenteredImageSpan
import com.tencent.wegame.framework.moment.textaction.RoundedBackgroundSpan
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.moment.DimenResIds
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.FeedContentType
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import com.tencent.wegame.player.PlayerType2 as PlayerType
import com.tencent.wegame.service.business.bean.DevGameReg
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2 as VideoType
import app.service.ServiceManager
import com.tencent.privaza.moment.fmmoment.helper.VideoSource
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource

/**
 * Maps the client kind to a badge drawable. Values 1, 2 and 5 each get an icon; every other value,
 * null included, gives 0, which setImageResOrHide treats as hidden.
 */
internal fun vipIconRes(client: Int?): Int {
    return when (client) {
        1 -> MomentDrawableIds.vip_icon
        2 -> MomentDrawableIds.icon_game_account
        5 -> MomentDrawableIds.icon_user_dev
        else -> 0
    }
}

@JvmOverloads
internal fun setFaceText(context: Context, textView: TextView, txt: CharSequence?, setEmojiText: Boolean = true) {
    if (txt.isNullOrEmpty()) {
        textView.visibility = View.GONE
        textView.text = ""
    } else {
        textView.visibility = View.VISIBLE
        if (setEmojiText) {
            ServiceManager.getService(FaceServiceProtocol::class.java)?.setEmojiText(
                context,
                textView,
                txt!!
            )
        } else {
            ServiceManager.getService(FaceServiceProtocol::class.java)?.applyEmojiText(
                context,
                textView,
                txt!!
            )
        }
    }
}

/**
 * "tencentcloud" selects the IJK player; every other value, null included, selects TVK.
 */
internal fun String?.getPlayerType(): PlayerType {
    return when (this) {
        "tencent" -> PlayerType.TVK
        "tencentcloud" -> PlayerType.IJK
        else -> PlayerType.TVK
    }
}

internal fun setTextOrHide(textView: TextView, txt: CharSequence?) {
    if (txt.isNullOrEmpty()) {
        textView.visibility = View.GONE
        textView.text = ""
    } else {
        textView.visibility = View.VISIBLE
        textView.text = txt
    }
}

/**
 * A resource id of 0 hides the view; the id is applied to the view in either case.
 */
internal fun setImageResOrHide(imageView: ImageView, res: Int) {
    imageView.visibility = if (res == 0) {
        View.GONE
    } else {
        View.VISIBLE
    }
    imageView.setImageResource(res)
}

/**
 * Highlighted views get the like background color and top and bottom padding from
 * GlobalMoment.config. Other views get the transparent color and zero vertical padding. Left and
 * right padding are kept either way.
 */
internal fun setHighlightBackground(view: View, highlight: Boolean) {
    if (highlight) {
        view.setBackgroundColor(
            GlobalMoment.config.like_bg_color
        )
        view.setPadding(
            view.paddingLeft, GlobalMoment.config.didi_bar_top(),
            view.paddingRight, GlobalMoment.config.didi_bar_top()
        )
    } else {
        view.setBackgroundColor(
            GlobalMoment.config.color_trans
        )
        view.setPadding(
            view.paddingLeft, 0,
            view.paddingRight, 0
        )
    }
}

/**
 * A forwarded item yields its wrapped forward bean; any other item yields itself. Either result is
 * cast to the caller's Bean type.
 */
internal fun <Bean> unwrapForward(bean: FeedBean): Bean? {
    return if (bean.isForward) {
        try {
            bean.forward as Bean
        } catch (e: ClassCastException) {
            null
        }
    } else {
        bean as Bean
    }
}

/**
 * Loads through the application context rather than the view's, and uses the light empty drawable
 * as both the placeholder and the error image.
 */
internal fun loadImage(imageView: ImageView, url: String?, width: Int = 0, height: Int = 0) {
    val context = ContextHolder.getApplicationContext()
    val emptyDrawable = EmptyDrawableFactory.getLightEmptyDrawable(context)
    val request = ImageLoader.of(context)
        .load(url)
        .placeholder(emptyDrawable)
        .error(emptyDrawable)
    // The size override applies only when both dimensions are positive, so the default of 0 skips
    // it.
    if (width > 0 && height > 0) {
        request.override(width, height)
    }
    request.into(imageView)
}

/**
 * Only URLs ending in "/0" are rewritten, and only to 360 or 512: "a/b/0" with size 360 becomes
 * "a/b/360". Null, empty and GIF URLs are returned unchanged, as are other endings and other
 * sizes.
 */
internal fun String?.resizeImageUrl(size: Int = 512, type: String? = null): String? {
    if (TextUtils.isEmpty(this) || TextUtils.equals(type, "image/gif")) return this
    val imgurl = this!!

    if (!TextUtils.equals(imgurl.substring(imgurl.length - 2, imgurl.length), "/0")) return this // 不是/0结尾的图片不加后缀
    if (size != 360 && size != 512) return this
    return "${imgurl.substring(0,imgurl.length - 2)}/$size"
}

/**
 * Badge "1" shows the recommend text with its background and icon, and "0" shows the other text
 * with its background and icon. Any other value, null included, hides the view.
 */
internal fun setEvaluationBadge(textView: TextView, badge: String?) {
    when {
        TextUtils.equals(badge, "1") -> {
            textView.visibility = View.VISIBLE
            textView.text = AppUtils.getString(MomentResourceIds.recommend_txt)
            textView.backgroundResource = MomentDrawableIds.bg_evaluation_badge
            textView.setCompoundDrawablesWithIntrinsicBounds(MomentDrawableIds.icon_evaluation_badge, 0, 0, 0)
        }
        TextUtils.equals(badge, "0") -> {
            textView.visibility = View.VISIBLE
            textView.text = AppUtils.getString(MomentResourceIds.activity_add_comment_1)
            textView.backgroundResource = MomentDrawableIds.bg_evaluation_unbadge
            textView.setCompoundDrawablesWithIntrinsicBounds(MomentDrawableIds.icon_evaluation_unbadge, 0, 0, 0)
        }
        else -> {
            textView.visibility = View.GONE
        }
    }
}

/**
 * The scheme comes from a string resource, and userId is appended to the query as-is.
 */
internal fun openPersonPage(context: Context, userId: String) {
    OpenSDK.peekInstance().handle(
        context,
        "${context.resources.getString(MomentResourceIds.app_page_scheme)}://person_page?userId=$userId"
    )
}

/**
 * The position is appended only when it is positive. iid "7" with position 3 gives
 * "moment_detail?iid=7&position=3", while position 0 gives "moment_detail?iid=7".
 */
internal fun openMomentDetail(context: Context, iid: String, position: Long) {
    var url = "moment_detail?iid=$iid"
    if (position > 0) {
        url += "&position=$position"
    }
    AppRouter.openHost(
        context,
        url
    )
}

/**
 * Builds the body text, cut to maxLen characters plus "..." and followed by one space. When
 * getBadgeIconRes gives a drawable for isBadge, a centered badge icon is added on a single space
 * character. For example, "abcdefg" with maxLen 5 becomes "abcde... " followed by the icon.
 */
internal fun buildTruncatedSpan(context: Context, textBody: String?, maxLen: Int, isBadge: Int?): CharSequence {
    val spanString = SpannableStringBuilder()

    val spannableString = if (!TextUtils.isEmpty(textBody) && textBody!!.length > maxLen) {
        "${textBody.substring(0, maxLen)}..."
    } else {
        textBody
    }
    if (!spannableString.isNullOrEmpty()) {
        spanString.append("$spannableString ")
    }
    // A badge value without an icon, or a drawable that does not load, leaves the text without an
    // icon.
    if (getBadgeIconRes(isBadge) > 0) {
        val svg = ContextCompat.getDrawable(context, getBadgeIconRes(isBadge))
        if(svg!=null) {
            // The drawable needs bounds before the span can draw it, so its intrinsic size is
            // used.
            svg.setBounds(0, 0, svg.intrinsicWidth, svg.intrinsicHeight)
            val imageSpan = CenteredImageSpan(svg, DynamicDrawableSpan.ALIGN_BASELINE)
            imageSpan.drawableOffset = imageSpan.drawableOffset
            val spannableSVg = SpannableString(" ")
            spannableSVg.setSpan(imageSpan, 0, spannableSVg.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.append(spannableSVg)
        }
    }

    return spanString
}

/**
 * Appends the body text, then, if view is non-empty, two spaces and the view text drawn as a
 * rounded-background tag. isrecommend equal to 1 picks one pair of text and background colors; any
 * other value, null included, picks the other pair.
 */
internal fun buildTagSpan(context: Context, textBody: String?, view: String?, isrecommend: Int?): CharSequence {
    val spanString = SpannableStringBuilder()

    if (!textBody.isNullOrEmpty()) {
        spanString.append(textBody)
    }
    val textcolor = if (isrecommend == 1) "#915e8a" else "#21a49d"
    val bg_color = if (isrecommend == 1) "#4db085aa" else "#1a56bcb7"
    if (!view.isNullOrEmpty()) {
        spanString.append("  ")
        val builder = RoundedBackgroundSpan.Builder()
        builder.setTextSize(context.resources.getDimensionPixelSize(DimenResIds.T8))
        builder.setTextColor(Color.parseColor(textcolor))
        builder.setBackgroundColor(Color.parseColor(bg_color))
        builder.setRadius(ScreenUtils.dpToPx(context, 0f))
        builder.setPaddingTop(0)
        builder.setPaddingBottom(0)
        builder.setPaddingLeft(ScreenUtils.dpToPx(context, 2f))
        builder.setPaddingRight(ScreenUtils.dpToPx(context, 2f))
        val span = RoundedBackgroundSpan()
        span.setBuilder(builder)
        val spannableString = SpannableString(view)
        // The span covers the whole tag text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
        // later from taking it on.
        spannableString.setSpan(span, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.append(spannableString)
    }

    return spanString
}

/**
 * Gives the same mapping as vipIconRes, and buildTruncatedSpan reads 0 as no badge.
 */
internal fun getBadgeIconRes(client: Int?): Int {
    when (client) {
        1 -> return MomentDrawableIds.vip_icon
        2 -> return MomentDrawableIds.icon_game_account
        5 -> return MomentDrawableIds.icon_user_dev
        else -> return 0
    }
}

/**
 * Evaluation items show their evaluation content, or "" when it is null. Other items describe the
 * owner through getDevGameDesc, or give "" when there is no owner info.
 */
internal fun getOwnerDescription(ownerInfo: OwnerInfo?, gameId: Long, feedContentType: Int,
                                 evaluationContent:String?): String {
    return if (feedContentType == FeedContentType.EVALUATION.value) {
        evaluationContent ?: ""
    } else {
        if (ownerInfo != null) getDevGameDesc(gameId, ownerInfo.type, ownerInfo.vdesc, ownerInfo.dev_game_list) else ""
    }
}

/**
 * Owner type 1 uses vdesc, type 2 the first entry of dev_game_list, and types 0 and 5 the entry
 * whose gameid equals gameId. Other types, a null or empty list, or no match give "". For example,
 * type 0 with a list holding game 10 returns that entry's desc for gameId 10 and "" for gameId 11.
 */
internal fun getDevGameDesc(gameId: Long, owenertype: Int, vdesc: String?, dev_game_list: List<DevGameReg>?): String {
    return when (owenertype) {
        0 -> {
            if (dev_game_list != null && dev_game_list.size > 0) {
                dev_game_list.find { it.gameid == gameId }?.desc ?: ""
            } else {
                ""
            }
        }
        1 -> {
            vdesc ?: ""
        }
        2 -> {
            if (dev_game_list != null && dev_game_list.size > 0) {
                dev_game_list[0].desc ?: ""
            } else {
                ""
            }
        }
        5 -> {
            if (dev_game_list != null && dev_game_list.size > 0) {
                dev_game_list.find { it.gameid == gameId }?.desc ?: ""
            } else {
                ""
            }
        }
        else -> ""
    }
}

/**
 * A null value in either argument gives "". time is divided by 1000 before it goes to
 * TimeFormatter, while now is passed unchanged.
 */
internal fun formatTimeAgo(time: Long?, now: Long?): String {
    if(time==null || now ==null){
        return ""
    }
    return TimeFormatter.formatRelativeTime(time/1000, now)
}

/**
 * Walks up the view's parents to the nearest FeedBaseView and returns it if it also implements
 * Refreshable. With no such ancestor, or one that is not Refreshable, the result is null.
 */
internal fun findFeedSection(view: View): Refreshable? {
    var parent: ViewParent? = view.parent
    while (parent != null && parent !is FeedBaseView<*, *>) {
        parent = parent.parent
    }

    return parent as? Refreshable
}

internal fun String?.ensureHttpPrefix(): String? {
    if (!isNullOrEmpty()) {
        if (!startsWith("http://") && !startsWith("https://")) {
            return "https://$this"
        }
    }
    return this
}

/**
 * Matches getPlayerType. "tencentcloud" plays the given url as a single URL stream, with a null
 * url turned into "". Every other source plays by videoId as VOD.
 */
internal fun String?.buildVideoSource(videoId: String?, url: String?): VideoSource {
    when {
        this == "tencentcloud" -> {
            val videoType = VideoType.VIDEO_TYPE_URL
            val playerInfo = VideoPlayerInfo()
            val videoInfo = VideoStreamInfo(url = url ?: "")
            playerInfo.videoStreamList = listOf(videoInfo)
            return VideoSource(videoType, playerInfo)
        }
        else -> {
            val videoType = VideoType.VIDEO_TYPE_VOD
            val playerInfo = VideoPlayerInfo()
            playerInfo.videoId = videoId
            return VideoSource(videoType, playerInfo)
        }
    }
}

/**
 * Top-level sections get left gravity, no vertical padding, the main empty style and blank text.
 * Nested sections get centered text with padding from GlobalMoment.config, the detail empty style
 * and the given empty text.
 */
internal fun setSectionEmptyStyle(textView: TextView, isTopLevel: Boolean, empty: CharSequence) {
    if (isTopLevel) {
        textView.setPadding(
            textView.paddingLeft, 0,
            textView.paddingRight, 0
        )
        textView.gravity = Gravity.LEFT
        textView.backgroundColor = GlobalMoment.config.main_empty_text_style
        textView.text = ""
    } else {
        textView.gravity = Gravity.CENTER
        textView.setPadding(
            textView.paddingLeft, GlobalMoment.config.main_empty_text_top(),
            textView.paddingRight, GlobalMoment.config.main_empty_text_top()
        )
        textView.backgroundColor = GlobalMoment.config.detail_empty_text_style
        textView.text = empty
    }
}

/** The same helpers in the receiver form most sections call them in. */
@JvmName("setHighlightBackgroundOf")
internal fun View.setHighlightBackground(highlight: Boolean) = setHighlightBackground(this, highlight)

/**
 * Each receiver form needs its own JVM name because it compiles to a static method with the
 * receiver as first parameter. That is the same signature as its plain form, so without the
 * annotation the two would clash.
 */
@JvmName("setTextOrHideOf")
internal fun TextView.setTextOrHide(txt: CharSequence?) = setTextOrHide(this, txt)

@JvmName("unwrapForwardOf")
internal fun <Bean> FeedBean.unwrapForward(): Bean? = unwrapForward(this)

@JvmName("setSectionEmptyStyleOf")
internal fun TextView.setSectionEmptyStyle(isTopLevel: Boolean, empty: CharSequence) = setSectionEmptyStyle(this, isTopLevel, empty)

@JvmName("loadImageOf")
internal fun ImageView.loadImage(url: String?, width: Int = 0, height: Int = 0) = loadImage(this, url, width, height)

/** setFaceText with the emoji text set, as the sections call it. */
internal fun setFaceTextDefault(context: Context, textView: TextView, txt: CharSequence?) = setFaceText(context, textView, txt)

/** The plain forms the detail pages and video items call, the receiver given first. */
@JvmName("resizeImageUrlPlain")
internal fun resizeImageUrl(url: String?, size: Int = 512, type: String? = null) = url.resizeImageUrl(size, type)

@JvmName("ensureHttpPrefixPlain")
internal fun ensureHttpPrefix(url: String?) = url.ensureHttpPrefix()

@JvmName("buildVideoSourcePlain")
internal fun buildVideoSource(source: String?, videoId: String?, url: String?) = source.buildVideoSource(videoId, url)

@JvmName("getPlayerTypePlain")
internal fun getPlayerType(source: String?) = source.getPlayerType()
