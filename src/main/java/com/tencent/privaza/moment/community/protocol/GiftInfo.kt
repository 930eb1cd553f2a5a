/*
 * Flat gift record where every field, ids, sort and start and end times included, is a String that
 * defaults to empty, so callers parse any numbers themselves.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class GiftInfo{
    var gift_id:String=""
    var hold_position:String=""
    var gameid:String=""
    var content:String=""
    var gift_name:String=""
    var list_desc:String=""
    var act_id:String=""
    var module_id:String=""
    var sort:String=""
    var start_time:String=""
    var end_time:String=""
    var img_url:String=""
}
