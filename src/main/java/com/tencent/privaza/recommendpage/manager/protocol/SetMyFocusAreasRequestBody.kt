/*
 * Request body that sends a list of AreaItemInfo under the areas key; their Transient fields are
 * left out.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import androidx.annotation.Keep

@Keep
class SetMyFocusAreasRequestBody {

    /**
     * 区域列表
     */
    val areas: MutableList<AreaItemInfo> = ArrayList()

}
