package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep
import com.tencent.wegame.framework.moment.model.BaseFeedBean
import com.tencent.wegame.moment.fmmoment.FeedType
import com.tencent.wegame.moment.util.JsonUtils

/**
 * One moment as the feed services send it: its ids, owner, counters and its type's payload (data,
 * JSON text that FeedListBuilder parses into the subclass's form). extras holds what the builder
 * precomputes for display (userName, publishTime, commentText ...).
 */
@Keep
open class FeedBean : BaseFeedBean() {
    var iid: String = ""
    /** The forwarded moment's iid, for a forward. */
    var tiid: String? = null
    var type: Int = 0
    var game_id: Long = 0
    var game_name: String? = null
    var data: String? = null
    var time: Long = 0
    var now_time: Long = 0
    var owner_info: OwnerInfo? = null
    var comm_num: Int = 0
    var hot_comm_num: Int = 0
    var in_comm_num: Int = 0
    var in_repl_num: Int = 0
    var great_num: Int = 0
    /** 0 when the user has liked the moment already. */
    var can_great: Int = 1
    var expose_num: Int = 0
    /** 1 when the content may be shown; otherwise prompt says why not. */
    var show_flag: Int = 1
    var prompt: String? = null
    var top_flag: Int = 0
    var essential_code: Int = 0
    /** The evaluation text that an evaluation's owner line shows. */
    var source: String? = null
    var topic_ctx: List<TopicCtx>? = null
    var hot_comment_list: List<CommentForm>? = null
    var newest_comment_list: List<CommentForm>? = null
    var vote_set_info: VoteSetInfo? = null

    /** The moment a forward forwards, converted by its own type. */
    @Transient
    var forward: FeedBean? = null

    @Transient
    var extras: HashMap<String, Any?>? = null

    override val feedType: Int
        get() = type

    override val isForward: Boolean
        get() = type == FeedType.FORWARD.code

    override val forwardType: Int
        get() = forward?.type ?: 0

    val isTopFeed: Boolean
        get() = top_flag == 1

    /** The moment's own words: the content of its data. */
    val contentText: String?
        get() = data?.let { runCatching { JsonUtils.instance.fromJson(it, BaseForm::class.java)?.content }.getOrNull() }

    /** A forward's own words. */
    val forwardText: String?
        get() = contentText

    /** The author's user id. */
    val owner: String?
        get() = owner_info?.uid

    /** What a share of the moment shows: its title, abstract (its words) and image, empty when it has none. */
    val shareInfo: Map<String, String>
        get() = mapOf("title" to "", "abstract" to (contentText ?: ""), "image" to "")

    fun putExtra(key: String, value: Any?) {
        val map = extras ?: HashMap<String, Any?>().also { extras = it }
        map[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getExtra(key: String): T? = extras?.get(key) as T?

    /** Takes every field of [other] (the raw moment a typed one is built from). */
    fun copy(other: FeedBean) {
        iid = other.iid; tiid = other.tiid; type = other.type; game_id = other.game_id; game_name = other.game_name; data = other.data
        time = other.time; now_time = other.now_time; owner_info = other.owner_info
        comm_num = other.comm_num; hot_comm_num = other.hot_comm_num; in_comm_num = other.in_comm_num
        in_repl_num = other.in_repl_num; great_num = other.great_num; can_great = other.can_great
        expose_num = other.expose_num; show_flag = other.show_flag; prompt = other.prompt; top_flag = other.top_flag
        essential_code = other.essential_code; source = other.source; topic_ctx = other.topic_ctx
        hot_comment_list = other.hot_comment_list; newest_comment_list = other.newest_comment_list; vote_set_info = other.vote_set_info
        forward = other.forward
        extras = other.extras?.let { HashMap(it) }
    }
}

/** The moment's parsed form, whichever its type holds (the video detail reads it). */
val FeedBean.formData: BaseForm?
    get() = when (this) {
        is FeedImageBean -> images
        is FeedVideoBean -> video
        is FeedUgcBean -> ugc
        is FeedArticleBean -> article
        is FeedEvaluationBean -> evaluation
        is FeedUndefineBean -> base
        else -> null
    }

/** A topic named in a moment's text (#content#) and its id. */
@Keep
class TopicCtx {
    var content: String? = null
    var topicid: String? = null
}

@Keep
class FeedImageBean : FeedBean() {
    var images: ImageForm? = null
}

@Keep
class FeedVideoBean : FeedBean() {
    var video: VideoForm? = null
}

@Keep
class FeedUgcBean : FeedBean() {
    var ugc: UgcForm? = null
}

@Keep
class FeedArticleBean : FeedBean() {
    var article: ArticleForm? = null
}

/** An evaluation: its page has a view of its own; a feed row, which has none, shows it as a moment of an unknown type. */
@Keep
class FeedEvaluationBean : FeedUndefineBean() {
    var evaluation: EvaluationForm? = null
}

/** A moment of a type this version does not know: only its base form. */
@Keep
open class FeedUndefineBean : FeedBean() {
    var base: BaseForm? = null
}
