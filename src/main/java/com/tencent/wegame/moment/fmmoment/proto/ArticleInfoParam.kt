package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep

/** Asks for the article (article_id) an article moment (iid) carries, as the user uid sees it. */
@Keep
class ArticleInfoParam(var uid: String, var iid: String, var article_id: String)
