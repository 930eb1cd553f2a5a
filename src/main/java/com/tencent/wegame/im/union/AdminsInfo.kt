/*
 * Holds one admin entry from the join response. It has a display name and an icon address, and
 * both default to empty strings.
 */
package com.tencent.wegame.im.union

import androidx.annotation.Keep

@Keep
class AdminsInfo {

    var name = ""

    var icon = ""

    override fun toString(): String {
        return "AdminsInfo{" +
                "name=" + name +
                ", icon=" + icon +
                "}"
    }

}
