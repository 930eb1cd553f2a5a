package com.tencent.wegame.homepage

import androidx.annotation.Keep
import com.tencent.wegame.core.DataWrap
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface ArticleInfoService {
    /**
     * Every query call sends a fixed JSON content type in UTF-8.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("wegameapp_lsvr/get_article")
    fun query(@a param: ArtcleInfoParam): b_2<DataWrap<ResponseArticlesInfo>>
}
