/*
 * Body for SetLiveTabListProtocol.setTabList; tabs defaults to an empty list, so an unset request
 * sends an empty common_used_tab_list.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.bean.TabBaseBean

@Keep
class SetLiveTabListReq {
        @SerializedName("common_used_tab_list")
        var tabs: List<TabBaseBean> = ArrayList()
}
