/*
 * Shortens counts for display: below 10000 the plain number, otherwise tens of thousands with at
 * most one decimal and a w suffix; formatCountWithDefault returns postStr for zero.
 */
package com.tencent.privaza.framework.common.device

import java.text.DecimalFormat

object CountFormatter {

    @JvmStatic
    fun formatCountWithDefault(`val`: Int, postStr: String): String {
        var str = postStr
        if (`val` != 0) {
            if (`val` < 10000) {
                str = `val`.toString()
            } else {
                val df = DecimalFormat(
                    "#.#"
                )
                // The #.# pattern drops a zero decimal, so 20000 prints 2w and 15000 prints 1.5w.
                str = (df.format(`val` * 1.0f / 10000) + "w")
            }
        }
        return str
    }

    @JvmStatic
    fun formatCount(`val`: Int): String{
       return  if (`val` < 10000) {
            `val`.toString()
        } else {
            val df =
                DecimalFormat("#.#")
            (df.format(`val` * 1.0f / 10000) + "w")
        }
    }
}
