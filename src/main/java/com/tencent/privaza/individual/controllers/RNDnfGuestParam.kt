/*
 * Has the same fields as RNDnfParam plus suid, all set through the constructor.
 */
package com.tencent.privaza.individual.controllers

import androidx.annotation.Keep

@Keep
class RNDnfGuestParam(
    var area_id: Int,
    var role_id: Int,
    var role_name: String,
    var suid: String,
    var tgp_id: Int
)
