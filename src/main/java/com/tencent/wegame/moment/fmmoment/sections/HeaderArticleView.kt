/*
 * Fills an article header section with the cover image and title of the article info stored in the
 * feed's extras under "articleInfo". init inflates the layout into this view, and bindData's
 * lookups depend on it.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.loadImage
import com.tencent.wegame.moment.fmmoment.helper.setFaceText
import com.tencent.wegame.moment.fmmoment.models.FeedArticleBean
import com.tencent.wegame.moment.fmmoment.proto.ResponseArticleInfo

/**
  文章头部view
 */
class HeaderArticleView(context: Context, attributeSet: AttributeSet?): SectionView<MomentContext,FeedArticleBean>(context, attributeSet) {

    override fun bindData(t: FeedArticleBean) {
        // A missing extra yields null, and the cover and title then fall back to empty strings.
        val articleInfo = t.getExtra("articleInfo") as ResponseArticleInfo.ArticleInfo?
        findViewById<ImageView>(R.id.feed_article_header_image).loadImage(articleInfo?.cover ?: "")
        setFaceText(context, findViewById<TextView>(R.id.feed_article_header_title), articleInfo?.title ?: "", false)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.section_article_header, this, true)
    }

}
