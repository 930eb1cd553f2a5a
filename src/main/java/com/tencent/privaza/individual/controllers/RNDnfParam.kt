/*
 * Holds area, role and tgp ids plus a role name, all required at construction.
 */
package com.tencent.privaza.individual.controllers

import androidx.annotation.Keep

@Keep
class RNDnfParam(
    var area_id: Int,
    var role_id: Int,
    var role_name: String,
    var tgp_id: Int
)
