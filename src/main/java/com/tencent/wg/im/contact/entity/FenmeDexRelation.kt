/*
 * Links an owner to a contact in the FenmeDexRelation table, where the index allows one row per
 * ownerId and contactId pair. copy and parse move the five data fields from another relation,
 * isEqual compares those same five, and isEmpty reports a missing key half.
 */
package com.tencent.wg.im.contact.entity

import android.text.TextUtils
import androidx.annotation.Keep
import app.db.annotation.Column
import app.db.annotation.Index
import app.db.annotation.PrimaryKey
import app.db.annotation.Table
import java.io.Serializable

@Table(name = "FenmeDexRelation", version = 1, indices = arrayOf(Index(value = ["ownerId", "contactId"], unique = true)))
@Keep
class FenmeDexRelation() : Serializable {

    // copy never transfers this id and isEqual never compares it, so two rows with different ids
    // can still be equal.
    @PrimaryKey(strategy = 3)
    var id: Int = 0

    /**
     * 状态
     */
    @Column
    var status: Int = 0

    /**
     * Contact类型
     */
    @Column
    var type: Int = 0

    /**
     * 联系人的拥有者ID
     */
    @Column
    var ownerId: String = ""

    /**
     * 联系人ID
     */
    @Column
    var contactId: String = ""

    /**
     * 额外字段
     */
    @Column
    var extra: String = ""

    fun build() {}

    // The target keeps its own primary key id and takes only the data fields.
    fun copy(contactRelation: FenmeDexRelation) {
        this.ownerId = contactRelation.ownerId
        this.contactId = contactRelation.contactId
        this.type = contactRelation.type
        this.status = contactRelation.status
        this.extra = contactRelation.extra
    }


    // True when either part of the pair is null or blank; ownerId "u1" with contactId "" gives
    // true.
    fun isEmpty(): Boolean {
        return TextUtils.isEmpty(this.ownerId) || TextUtils.isEmpty(this.contactId)
    }

    // Strings are compared with Kotlin ==, which compares their contents.
    fun isEqual(newFenmeDexRelation: FenmeDexRelation): Boolean {
        return (this.ownerId == newFenmeDexRelation.ownerId
                && this.contactId == newFenmeDexRelation.contactId
                && this.type == newFenmeDexRelation.type
                && this.status == newFenmeDexRelation.status
                && this.extra == newFenmeDexRelation.extra)
    }


    // Does exactly what copy does.
    fun parse(contactRelation: FenmeDexRelation) {
        this.copy(contactRelation)
    }

    // status is printed under the label "flag".
    override fun toString(): String {
        return "FenmeDexRelation{" +
                ", ownerId='" + ownerId + '\''.toString() +
                ", contactId='" + contactId + '\''.toString() +
                ", type=" + type +
                ", flag=" + status +
                ", extra='" + extra + '\''.toString() +
                '}'.toString()
    }
}
