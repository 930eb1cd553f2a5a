/*
 * Builds and splits contact id strings joined by underscores, as id_type or id_type_time_subType,
 * and maps conversation types to contact types. Parsing splits on every underscore, so the id part
 * must not contain one itself. Malformed input is logged and gives empty defaults.
 */
package com.tencent.privaza.service.business.session.helper

import app.log2.Logger
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.im.bean.ConversationType

object WGContactHelper {
    val instance get() = this

    fun composeContactId(wgContactId: String, type: Int): String {
        return "${wgContactId}_$type"
    }

    /**
     * For example, "abc_2" gives ("abc", 2) and "abc_2_99_1" also gives ("abc", 2), since trailing
     * parts are ignored. "abc" fails on the missing index and "abc_x" fails on number parsing, and
     * both give ("", 0).
     */
    fun parseContactIdAndType(zenveTiaContactId: String): Pair<String, Int> {
        val parts = zenveTiaContactId.split("_")
        try {
            return Pair(parts[0], parts[1].toInt())
        } catch (e: Throwable) {
            Logger.error(
                "WGContactHelper",
                "parseWGContactIdType zenveTiaContactId:$zenveTiaContactId, ${e.message}"
            )
            return Pair("", 0)
        }
    }

    /**
     * Returns the text before the first underscore, or the whole string when there is none; for
     * example, "abc_1" gives "abc".
     */
    fun extractWgContactId(zenveTiaContactId: String): String {
        val parts = zenveTiaContactId.split("_")
        try {
            return parts[0]
        } catch (e: Throwable) {
            Logger.error(
                "WGContactHelper",
                "parseWGContactIdType zenveTiaContactId:$zenveTiaContactId, ${e.message}"
            )
            return ""
        }
    }

    fun composeContactIdWithTime(
        wgContactId: String,
        type: Int,
        time: Long,
        subType: Int
    ): String {
        return "${wgContactId}_${type}_${time}_${subType}"
    }

    // Maps a conversation type to the matching contact type.
    fun toContactType(type: Int): Int {
        // Any other value, including SYSTEM or NEW_FRIEND, yields NONE (-1).
        return when (type) {
            ConversationType.USER_1V1.type -> {
                ContactType.USER.type
            }
            ConversationType.ROOM.type -> {
                ContactType.ROOM.type
            }
            else -> {
                ContactType.NONE.type
            }
        }
    }
}
