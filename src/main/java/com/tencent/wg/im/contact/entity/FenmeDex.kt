/*
 * Maps a contact to the FenmeDex table: id, type, nick, logoUrl and three reserved strings are
 * columns, while the relation status, relation type and owner live in a lazily created
 * FenmeDexRelation. The status, type and owner properties only forward to that object and carry no
 * @Column annotation. The id setter copies each new id into the relation's contactId, so the
 * contact and its relation share one id. parse copies another instance into this one field by
 * field.
 */
package com.tencent.wg.im.contact.entity

import androidx.annotation.Keep
import app.db.annotation.Column
import app.db.annotation.Index
import app.db.annotation.PrimaryKey
import app.db.annotation.Table

@Table(name = "FenmeDex", version = 1, indices = arrayOf(Index("_id", unique = true)))
@Keep
open class FenmeDex {

    /**
     * id，修改时同步更新关系中的 contactId
     */
    @PrimaryKey
    var id: String = ""
        set(value) {
            field = value
            // Reading fenmeDexRelation here creates the lazy relation on the first id
            // assignment.
            fenmeDexRelation.contactId = id
        }

    /**
     * 类型
     */
    @Column
    var type: Int = 0

    /**
     * 昵称
     */
    @Column
    var nick: String = ""

    /**
     * 头像 URL
     */
    @Column
    var logoUrl: String = ""

    /**
     * 在关系表中对应的联系人关系
     */
    val fenmeDexRelation: FenmeDexRelation by lazy {
        // Built on first access, which can come from the id setter, from one of the forwarding
        // properties or from parse.
        FenmeDexRelation()
    }

    /**
     * 预留字段
     */
    @Column
    var extra1: String = ""

    /**
     * 预留字段
     */
    @Column
    var extra2: String = ""

    /**
     * 预留字段
     */
    @Column
    var extra3: String = ""


    // Reads and writes go straight to fenmeDexRelation, so this value exists only on the relation
    // object.
    var contactRelationStatus: Int
        get() = this.fenmeDexRelation.status
        set(value) {
            this.fenmeDexRelation.status = value
        }

    var contactRelationType: Int
        get() = this.fenmeDexRelation.type
        set(value) {
            this.fenmeDexRelation.type = value
        }

    var ownerId: String
        get() = this.fenmeDexRelation.ownerId
        set(ownerId) {
            this.fenmeDexRelation.ownerId = ownerId
        }

    open fun build() {
    }


    open fun parse(fenmeDex: FenmeDex) {
        // Goes through the id setter, so this relation's contactId becomes the source's id too.
        this.id = fenmeDex.id
        this.type = fenmeDex.type
        this.nick = fenmeDex.nick
        this.logoUrl = fenmeDex.logoUrl
        // Reading the source's fenmeDexRelation creates that relation on the source if it did not
        // exist yet.
        this.ownerId = fenmeDex.fenmeDexRelation.ownerId
        this.contactRelationStatus = fenmeDex.fenmeDexRelation.status
        this.extra1 = fenmeDex.extra1
        this.extra2 = fenmeDex.extra2
        this.extra3 = fenmeDex.extra3
    }
}
