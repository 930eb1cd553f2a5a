package app.database

import app.db.DbSchema
import com.tencent.wg.im.contact.entity.FenmeDexRelation
import db.query.SelectBuilder

/**
 * The relation table: for an owner (the signed-in user), a contact, and a relation type (friend,
 * followed room ...), the relation's status.
 */
class ContactRelationDao(private val dao: DbSchema<FenmeDexRelation>) {

    fun findRelation(ownerId: String, contactId: String, type: Int): FenmeDexRelation? =
        dao.query(SelectBuilder.create().where("ownerId", "=", ownerId).andWhere("contactId", "=", contactId)
            .andWhere("type", "=", type).setLimit(1)).firstOrNull()

    fun queryRelation(ownerId: String, contactId: String, type: Int): FenmeDexRelation? =
        findRelation(ownerId, contactId, type)

    /** The owner's relations of that type whose status has the flag set (e.g. friend 1 in status 3, friend and new friend). */
    fun queryRelations(ownerId: String, type: Int, status: Int): List<FenmeDexRelation> =
        dao.query(SelectBuilder.create().where("ownerId", "=", ownerId).andWhere("type", "=", type)
            .andWhere("status", "&", status))

    fun insertRelation(relation: FenmeDexRelation) = dao.save(relation)

    fun updateRelation(relation: FenmeDexRelation) = dao.save(relation)

    fun updateRelationStatus(ownerId: String, contactId: String, type: Int, status: Int) {
        findRelation(ownerId, contactId, type)?.let {
            it.status = status
            dao.save(it)
        }
    }

    fun updateStatusByOwner(ownerId: String, type: Int, status: Int) {
        val relations = dao.query(SelectBuilder.create().where("ownerId", "=", ownerId).andWhere("type", "=", type))
        relations.forEach { it.status = status }
        dao.saveAll(relations)
    }
}
