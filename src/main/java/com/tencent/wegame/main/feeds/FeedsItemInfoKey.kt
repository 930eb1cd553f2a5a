/*
 * Value holding a feed item's jump_type, jump_url and sid, with data-class equality.
 */
package com.tencent.wegame.main.feeds

data class FeedsItemInfoKey(val jump_type: Int, val jump_url: String, val sid: String)
