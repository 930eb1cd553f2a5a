package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep
import com.tencent.wegame.framework.moment.value.ViewSize

/** A moment's payload: its text with markup ([link|n|title] ...) and the links the markup names. */
@Keep
open class BaseForm {
    var content: String? = null
    var link_urls: List<LinkUrl>? = null
    /** The text built for display (spans for links and topics). */
    @Transient
    var contentChar: CharSequence? = null
}

@Keep
class ImageForm : BaseForm() {
    var image_ids: List<String>? = null
    var image_urls: List<String>? = null
    var image_types: List<String>? = null
    var image_sizes: List<ViewSize>? = null
}

/** The older image payload, without sizes. */
@Keep
class ImageFormCompat {
    var image_ids: List<String>? = null
    var image_urls: List<String>? = null
    var image_types: List<String>? = null
    var content: String? = null
}

@Keep
class ArticleForm : BaseForm() {
    var article_id: String? = null
    var title: String? = null
    var cover: String? = null
}

@Keep
class EvaluationForm : BaseForm() {
    /** "1" for a badged evaluation. */
    var badge: String? = null
}

/** A picture of a comment. */
@Keep
class PicForm {
    var url: String? = null
    var width: Int = 0
    var height: Int = 0
}

/** A comment shown under a moment in the feed. */
@Keep
class CommentForm {
    var id: String? = null
    var nick: String? = null
    var content: String? = null
    var totalup: Int = 0
    var user_remark: Int = 0
    /** The commenter's user id. */
    var tgpid: String? = null
    /** The pictures as JSON text; FeedListBuilder parses them into pic_form. */
    var pic_info: Any? = null
    @Transient
    var pic_form: List<PicForm>? = null
}

/** A markup tag found in moment text: its kind (video, link, image, topic), index and title. */
class MarkupTag(val type: String, val index: Int, val title: String?)

/** A link that [link|n|title] markup names by its index. */
@Keep
class LinkUrl {
    var url: String? = null
}
