/*
 * Sort choice pairing an OptionItem display name with its numeric order code.
 */
package com.tencent.wegame.moment.util

import com.tencent.wegame.moment.views.OptionItem

data class OrderOption(override val name: String, val orderCode: Int) : OptionItem
