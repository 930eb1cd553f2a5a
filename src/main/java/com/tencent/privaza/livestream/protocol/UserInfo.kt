/*
 * Identifies a user by user_id and a user_type code; as a data class it compares by value.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
data class UserInfo(
        val user_id: String,
        val user_type: Int
)
