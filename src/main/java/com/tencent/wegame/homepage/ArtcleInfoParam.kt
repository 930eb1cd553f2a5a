/*
 * Request body naming the item (iid) and the article to fetch; ArticleInfoService.query sends it.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep

@Keep
class ArtcleInfoParam {

    var iid = ""

    var article_id = ""

}
