/*
 * The response of the fans query. @Keep preserves the field names so they match the response keys.
 */
package com.tencent.wegame.messagebox

import androidx.annotation.Keep

@Keep
class NewFansListInfo {
    var info_list: ArrayList<InfoList>? = null
    var next_offset: Int = 0
    var result:Int=-1
    var is_end:Int=-1
}
