package com.tencent.wegame.moment.fmmoment

import android.text.Html
import android.widget.TextView
import app.viewcontroller.ViewController
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.helper.setTextOrHide
import com.tencent.wegame.moment.fmmoment.models.ArticleForm
import com.tencent.wegame.moment.fmmoment.models.FeedArticleBean
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.proto.ResponseArticleInfo
import com.tencent.wegame.moment.fmmoment.sections.HeaderArticleView
import com.tencent.wegame.moment.util.JsonUtils

/**
 * A moment's article in its detail page: the header (cover and title), the abstract and the
 * article's text. Without the article's detail (its request failed) the moment's own article
 * card (title and cover) is shown.
 */
class MomentDetailArticleViewController : ViewController() {

    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(R.layout.moment_detail_article)
    }

    fun showArticle(feed: FeedBean?, articleInfo: ResponseArticleInfo.ArticleInfo?) {
        val article = feed as? FeedArticleBean ?: FeedArticleBean().also { bean -> feed?.let { bean.copy(it) } }
        val info = articleInfo ?: article.data?.let { JsonUtils.fromJson(it, ArticleForm::class.java) }?.let { form ->
            ResponseArticleInfo.ArticleInfo.of(form.title, form.cover)
        }
        article.putExtra("articleInfo", info)
        contentView.findViewById<HeaderArticleView>(R.id.section_article_header).bindData(article)
        setTextOrHide(contentView.findViewById<TextView>(R.id.feed_article_header_abstract), info?.abstract)
        val content = info?.content
        setTextOrHide(contentView.findViewById<TextView>(R.id.content_article_text),
            if (content.isNullOrEmpty()) null else Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT))
    }
}
