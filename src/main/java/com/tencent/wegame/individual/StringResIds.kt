package com.tencent.wegame.individual

/**
 * The string resources the individual pages name through this table.
 */
object StringResIds {
    val role_manager = R.string.role_manager
    val no_data_info = R.string.no_data_info
}
