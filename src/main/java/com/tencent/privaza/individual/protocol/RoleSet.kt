/*
 * Groups one game id with optional DNFRole, LOLRole and CFRole holders and an integer hide_op.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class RoleSet {
    var game_id:Int? = 0
    var dnf_role: DNFRole? = null
    var lol_role: LOLRole? = null
    var cf_role:CFRole?= null
    var hide_op:Int? = 0
}
