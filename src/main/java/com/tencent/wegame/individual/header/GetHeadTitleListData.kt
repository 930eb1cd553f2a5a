/*
 * Holds the response body of the head-title list request: counters, is_finish, a next string and
 * the IdentityBean list, all defaulting to non-null values.
 */
package com.tencent.wegame.individual.header

import androidx.annotation.Keep

import com.tencent.wegame.framework.resource.IdentityBean

import app.cache.CacheResult

import java.util.ArrayList

@Keep
class GetHeadTitleListData : CacheResult() {
    var total_num: Int = 0
    var lighted_num: Int = 0
    var new_title_num: Int = 0
    var is_finish: Int = 0
    var next: String = ""
    var title_list: ArrayList<IdentityBean> = arrayListOf()
}
