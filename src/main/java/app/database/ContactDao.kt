package app.database

import app.db.DbSchema
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.wg.im.contact.entity.FenmeDexRelation

/**
 * The contact table: users and rooms the signed-in user knows, by id.
 */
class ContactDao(private val dao: DbSchema<FenmeDex>) {

    fun getContactById(id: String): FenmeDex? = dao.findById(id)

    fun insertContact(contact: FenmeDex) = dao.save(contact)

    fun updateContact(contact: FenmeDex) = dao.save(contact)

    /** The contacts the relations point at whose nick contains [nickName] (all of them when it is empty). */
    fun searchContacts(relations: List<FenmeDexRelation>, nickName: String): List<FenmeDex> =
        relations.mapNotNull { getContactById(it.contactId) }.filter { nickName.isEmpty() || it.nick.contains(nickName) }
}
