/*
 * Reply to get_my_title_list: a result code defaulting to -1 and an optional plat_list of
 * GamerTitleListInfo.TitleListInfoData.
 */
package com.tencent.privaza.individual.protocol

import com.tencent.wegame.individual.protocol.GamerTitleListInfo

import androidx.annotation.Keep

@Keep
class UserTitleListInfo {
    var result: Int = -1
    var plat_list: GamerTitleListInfo.TitleListInfoData? = null
}
