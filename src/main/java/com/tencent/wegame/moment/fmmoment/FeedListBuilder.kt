/*
 * Turns raw feed items into typed feed beans for the moment list and fills each bean with the
 * display values its list item needs. buildFeedList walks the input and calls convertBean for each
 * item. convertBean uses the feed type to choose a bean subclass and parses the item's JSON data
 * into the matching form. It also builds the form's content text. A forwarded item is first
 * resolved against a second list through findForwardSource and then converted recursively.
 * fillExtras then stores the user name, tags, identity, time and comment texts in the bean's
 * extras.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.fmmoment.helper.buildTagSpan
import com.tencent.wegame.moment.fmmoment.helper.buildTruncatedSpan
import com.tencent.wegame.moment.fmmoment.helper.formatTimeAgo
import com.tencent.wegame.moment.fmmoment.helper.getOwnerDescription
import com.tencent.wegame.moment.fmmoment.models.ArticleForm
import com.tencent.wegame.moment.fmmoment.models.BaseForm
import com.tencent.wegame.moment.fmmoment.models.EvaluationForm
import com.tencent.wegame.moment.fmmoment.models.FeedArticleBean
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedEvaluationBean
import com.tencent.wegame.moment.fmmoment.models.FeedImageBean
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.FeedUndefineBean
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.wegame.moment.fmmoment.models.ImageFormCompat
import com.tencent.wegame.moment.fmmoment.models.PicForm
import com.tencent.wegame.moment.fmmoment.models.UgcForm
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.util.JsonUtils

class FeedListBuilder(spanner: FeedSpanBuilder) {

    /**
     * Application context from ContextHolder, used only when building the name and tag spans in
     * fillExtras.
     */
    private val context: Context = ContextHolder.getApplicationContext()

    /**
     * 创建Feed列表
     *
     * @param timeList  要转换的Feed
     * @param tranList  用于查找转发源的Feed
     * @param full      传给内容文本的构建
     * */
    fun buildFeedList(timeList: List<FeedBean>, tranList: List<FeedBean>, full: Boolean = true): List<FeedBean> {
        // Results keep the input order; an item that fails or converts to null is simply left out.
        val dataList = ArrayList<FeedBean>()
        for (item in timeList) {
            try {
                // Passes the item's own feedType; only the forward branch in convertBean recurses
                // with a different type.
                convertBean(item, tranList, item.feedType, full)?.run {
                    dataList.add(this)
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: Exception) {
                // This catch takes any exception, so one malformed item never aborts the list,
                // including a bad pic_info array thrown from fillExtras.
                e.printStackTrace()
            }
        }
        return dataList
    }

    /**
     * 创建Feed类
     * */
    private fun convertBean(item: FeedBean, tranList: List<FeedBean>?, type: Int, full: Boolean
    ): FeedBean? {
        // Text, image and gallery feeds all share FeedImageBean and ImageForm; every type not
        // matched below falls through to FeedUndefineBean.
        if (type == PushSettings.TEXT.value //普通文本
            || type == PushSettings.IMAGE.value //图片
            || type == PushSettings.IMAGE_GALLERY.value //图集
        ) {
            val feedBean = FeedImageBean()
            // copy(item) carries the shared fields, including data, before the type-specific JSON
            // is parsed from feedBean.data.
            feedBean.copy(item)
            try {
                feedBean.images = JsonUtils.instance.fromJson(
                    feedBean.data, ImageForm::class.java
                )
            } catch (e: JsonSyntaxException) {
                // When data does not match ImageForm, it is parsed again as ImageFormCompat; if
                // that parse also fails, the exception reaches buildFeedList and the item is
                // dropped.
                val compatForm = JsonUtils.instance.fromJson(
                    feedBean.data, ImageFormCompat::class.java
                )
                feedBean.images = ImageForm().apply {
                    image_ids = compatForm.image_ids
                    image_urls = compatForm.image_urls
                    image_types = compatForm.image_types
                    content = compatForm.content
                }
                // The compat form carries no sizes, so each URL gets a 100x100 ViewSize; for
                // example, 3 image_urls give 3 entries, and 0 URLs leave image_sizes unset.
                val urlCount = feedBean.images?.image_urls?.size ?: 0
                if (urlCount > 0) {
                    val temp = ArrayList<ViewSize>()
                    for (i in 0 until urlCount) {
                        temp.add(ViewSize(100, 100))
                    }
                    feedBean.images?.image_sizes = temp
                }
            }
            // full is passed straight through to decide how the content text is built.
            feedBean.images?.contentChar = FeedSpanBuilder.buildFormText(feedBean.images, feedBean, full)
            fillExtras(feedBean)
            return feedBean
        } else if (type == PushSettings.VIDEO.value) {
            val feedBean = FeedVideoBean()
            feedBean.copy(item)
            feedBean.video = JsonUtils.instance.fromJson(
                feedBean.data, VideoForm::class.java
            )
            feedBean.video?.contentChar = FeedSpanBuilder.buildFormText(feedBean.video, feedBean, full)
            fillExtras(feedBean)
            return feedBean
        } else if (type == PushSettings.UGC.value) {
            val feedBean = FeedUgcBean()
            feedBean.copy(item)
            feedBean.ugc = JsonUtils.instance.fromJson(
                feedBean.data, UgcForm::class.java
            )
            feedBean.ugc?.contentChar = FeedSpanBuilder.buildFormText(feedBean.ugc, feedBean, full)
            fillExtras(feedBean)
            return feedBean
        } else if (type == PushSettings.ARTICLE.value) {
            val feedBean = FeedArticleBean()
            feedBean.copy(item)
            feedBean.article = JsonUtils.instance.fromJson(
                feedBean.data, ArticleForm::class.java
            )
            feedBean.article?.contentChar = FeedSpanBuilder.buildFormText(feedBean.article, feedBean, full)
            fillExtras(feedBean)
            return feedBean
        } else if (type == PushSettings.EVALUATION.value) {
            val feedBean = FeedEvaluationBean()
            feedBean.copy(item)
            feedBean.evaluation = JsonUtils.instance.fromJson(
                feedBean.data, EvaluationForm::class.java
            )
            feedBean.evaluation?.contentChar = FeedSpanBuilder.buildFormText(
                feedBean.evaluation, feedBean, full
            )
            fillExtras(feedBean)
            return feedBean
        } else if (type == PushSettings.FORWARD.value) {
            // Looks up the original post; null when none is found or when the match is itself a
            // forward.
            val realFeedBean = findForwardSource(item, tranList)
            // The outer bean is built as the source's type, so the forward item's own data is
            // parsed with that form; with no source, type 0 is used; a null result drops the item.
            val feedBean = convertBean(item, tranList, realFeedBean?.feedType ?: 0, full) ?: return null
            if (realFeedBean != null) {
                // The source is converted with its own type and attached as forward; it is never
                // itself a forward, so this recursion stops after one level.
                feedBean.forward = convertBean(realFeedBean, tranList, realFeedBean.feedType, full)
            }
            fillExtras(feedBean)
            return feedBean
        } else {
            val feedBean = FeedUndefineBean()
            feedBean.copy(item)
            feedBean.base = JsonUtils.instance.fromJson(
                feedBean.data, BaseForm::class.java
            )
            feedBean.base?.contentChar = FeedSpanBuilder.buildFormText(feedBean.base, feedBean, full)
            fillExtras(feedBean)
            return feedBean
        }
    }

    /**
     * 查找转发的实体对象
     * */
    private fun findForwardSource(item: FeedBean, tranList: List<FeedBean>?): FeedBean? {
        // Matches the first entry whose iid equals item.tiid and stops there, even when that entry
        // is a forward; a null or empty tranList yields null.
        tranList?.run {
            for (target in tranList) {
                if (item.tiid == target.iid) {
                    if (!target.isForward) {
                        return target
                    } else {
                        return null
                    }
                }
            }
        }
        return null
    }

    /**
     * 把面板展示需要的参数预先存入extra
     * */
    private fun fillExtras(feedBean: FeedBean) {
        //用户名称
        val userName = buildTruncatedSpan(
            context, feedBean.owner_info?.nick, 15, feedBean.owner_info?.type
        )
        // The extras keys written here are the ones the list item reads: userName, roleDesc,
        // identityName, publishTime, attachWindow, commentText and commentTexts.
        feedBean.putExtra("userName", userName)
        //标签
        feedBean.run {
            // Role info, tier name and mode come from owner_info.game_role_info; any missing link
            // in that chain passes null to buildTagSpan.
            val roleInfo = feedBean.owner_info?.game_role_info?.role_info
            val tierName = feedBean.owner_info?.game_role_info?.tier_name
            val areaName = feedBean.owner_info?.game_role_info?.mode
            val tagName = buildTagSpan(context, roleInfo, tierName, areaName)
            feedBean.putExtra("roleDesc", tagName)
        }
        //身份信息
        val identityName = getOwnerDescription(
            feedBean.owner_info, feedBean.game_id, feedBean.type, feedBean.source
        )
        feedBean.putExtra("identityName", identityName)
        //发表时间
        val formatTime = formatTimeAgo(feedBean.time, feedBean.now_time)
        feedBean.putExtra("publishTime", formatTime)
        // attachWindow always starts as false for a freshly built bean.
        feedBean.putExtra("attachWindow", false)

        //热门评论
        feedBean.hot_comment_list?.run {
            if (isNotEmpty()) {
                for (targetForm in this) {
                    // pic_info is used only when it is a non-empty String holding a JSON array;
                    // any other type is ignored, and a non-array throws from asJsonArray.
                    val pic_info = targetForm.pic_info as? String
                    if (!pic_info.isNullOrEmpty()) {
                        val parse = JsonParser().parse(pic_info)
                        val array = parse.asJsonArray
                        val picList = ArrayList<PicForm>()
                        for (pic in array) {
                            // Each array element is written back out as JSON text and parsed
                            // separately into a PicForm.
                            val picStr = pic.toString()
                            val picForm = JsonUtils.instance.fromJson(picStr, PicForm::class.java)
                            picList.add(picForm)
                        }
                        targetForm.pic_form = picList
                    }
                    // Hot comment text is cut with a limit of 110 and empty tails.
                    feedBean.putExtra("commentText",
                            FeedSpanBuilder.truncateWithTail(targetForm.content, 110, "", ""))
                }
            }
        }

        //最新评论
        feedBean.newest_comment_list?.run {
            if (isNotEmpty()) {
                val commentTexts = ArrayList<CharSequence>()
                for (targetForm in this) {
                    val pic_info = targetForm.pic_info as? String
                    if (!pic_info.isNullOrEmpty()) {
                        val parse = JsonParser().parse(pic_info)
                        val array = parse.asJsonArray
                        val picList = ArrayList<PicForm>()
                        for (pic in array) {
                            val picStr = pic.toString()
                            val picForm = JsonUtils.instance.fromJson(picStr, PicForm::class.java)
                            picList.add(picForm)
                        }
                        targetForm.pic_form = picList
                    }
                    // Newest comments use a tighter limit of 45, one entry per comment, kept in
                    // list order.
                    commentTexts.add(FeedSpanBuilder.truncateWithTail(targetForm.content, 45, "", ""))
                }
                // Set only when the list is non-empty, so a missing or empty newest_comment_list
                // leaves no commentTexts extra.
                feedBean.putExtra("commentTexts", commentTexts)
            }
        }

    }

}
