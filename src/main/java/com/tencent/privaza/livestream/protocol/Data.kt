/*
 * Immutable value holder bundling environment, address and port lists, location, room, user and
 * signature info, with data class equality and copy.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
data class Data(val env: String, val ip_list: List<String>, val location: Int, val port_list: List<Int>, val room_info: RoomInfo, val sig_info: String, val user_info: UserInfo)
