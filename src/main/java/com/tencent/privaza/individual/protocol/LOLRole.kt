/*
 * Holder of a slol_id string and an area_id, referenced by RoleSet.lol_role.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class LOLRole {
     var slol_id:String? = null
     var area_id:Int? = 0
}
