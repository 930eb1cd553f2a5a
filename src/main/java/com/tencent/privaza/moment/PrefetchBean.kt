/*
 * Holds an id and the styled text lines for one list row.
 */
package com.tencent.privaza.moment

data class PrefetchBean(
        val id: Int,
        val textList: List<CharSequence>
)
