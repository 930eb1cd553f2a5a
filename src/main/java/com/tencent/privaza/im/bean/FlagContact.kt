/*
 * Adds flag helpers over the inherited contactRelationStatus. Each call copies that status into a
 * new ContactRelationParams and hands off the check, add or remove. Add and remove then write the
 * resulting flags back, so the status field is the only state kept.
 */
package com.tencent.privaza.im.bean

import com.tencent.privaza.im.contact.ContactRelationParams
import com.tencent.wg.im.contact.entity.FenmeDex

open class FlagContact : FenmeDex() {

    fun isFlagEnabled(flag: Int): Boolean {
        val relationParams =
            ContactRelationParams()
        relationParams.flags = contactRelationStatus
        return relationParams.hasFlag(flag)
    }

    fun addFlag(flag: Int) {
        val relationParams =
            ContactRelationParams()
        relationParams.flags = contactRelationStatus
        relationParams.addFlag(flag)
        contactRelationStatus = relationParams.flags
    }

    fun removeFlag(flag: Int) {
        val relationParams =
            ContactRelationParams()
        relationParams.flags = contactRelationStatus
        relationParams.removeFlag(flag)
        contactRelationStatus = relationParams.flags
    }

}
