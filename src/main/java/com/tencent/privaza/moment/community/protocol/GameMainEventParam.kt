/*
 * Request body for the main event call: an area type and area id.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class GameMainEventParam(val area_type:Long,val area_id: Long){
}
