/*
 * Keeps an in-memory map of contacts by id in front of the contact store and the relation rows in
 * the message store. Reads check the map first, then fall back to the contact store. Most writes
 * go through applyContactAction, which builds the contact, runs a store action, persists its
 * relation and then caches it. Batch fetches combine local hits with a web-service request for the
 * missing ids and deliver the result through a callback posted to BackgroundRunner.
 */
package fenmedex.cache

import im.sdk.ImSdk
import app.concurrent.BackgroundRunner
import app.contact.ContactsCallback
import app.database.DatabaseManager
import app.callback.ContactListCallback
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.wg.im.contact.entity.FenmeDexRelation
import java.util.concurrent.ConcurrentHashMap

object FenmeDexCache {
  /** The store as its callers name it (ContactStore.instance). */
  val instance: FenmeDexCache get() = this

  /**
   * Every method shares this map; as a ConcurrentHashMap, its iterators keep working while other
   * puts happen rather than throwing ConcurrentModificationException.
   */
  private var contactCache: MutableMap<String, FenmeDex> = ConcurrentHashMap()

  fun fetchContacts(contactIdsList: List<String>, getContactsCallBack: ContactsCallback) {
    // Removes duplicates in first-seen order, e.g. [a, b, a] becomes [a, b].
    val uniqueContactIds: MutableList<String> = mutableListOf()

    contactIdsList.forEach {
      if (!uniqueContactIds.contains(it)) {
        uniqueContactIds.add(it)
      }
    }

    // Keeps the request order for the callback; each missing id gets an empty FenmeDex
    // placeholder, so every requested id has a key even if the remote side never returns it.
    val resultMap = LinkedHashMap<String, FenmeDex>()
    val remoteContactIds: MutableList<String> = mutableListOf()
    uniqueContactIds.forEach {
      val contact = loadContact(it)
      if (contact != null) {
        resultMap[it] = contact
      } else {
        resultMap[it] = FenmeDex()
        if (!remoteContactIds.contains(it)) {
          remoteContactIds.add(it)
        }
      }
    }

    // Even when everything is found locally, the callback runs later on BackgroundRunner, not
    // inside this call.
    if (remoteContactIds.isEmpty()) {
      BackgroundRunner.post(ContactsCallbackTask(getContactsCallBack, resultMap))
    } else {
      // Only missing ids go remote; RemoteContactsCallback replaces placeholders and stores the
      // returned contacts.
      ImSdk.getWebService()?.fetchContacts(remoteContactIds, RemoteContactsCallback(resultMap, getContactsCallBack))
    }
  }

  /**
   * Unlike loadContact, a database hit found here is not added to the cache.
   */
  fun getContact(contactId: String): FenmeDex? {
    return contactCache[contactId] ?: DatabaseManager.getContactStore()
        ?.getContactById(contactId)
  }

  /**
   * Does nothing for an empty relation. Otherwise it looks up the stored row by owner, contact id
   * and type: it inserts one if none exists, updates it if it differs, and leaves it alone if
   * equal.
   */
  fun persistRelation(contact: FenmeDex) {
    if (contact.fenmeDexRelation.isEmpty().not()) {
      contact.fenmeDexRelation.build()
      val queryRelation = DatabaseManager.getMessageStore()
          ?.queryRelation(contact.fenmeDexRelation.ownerId,
              contact.id,
              contact.fenmeDexRelation.type)
      if (queryRelation == null) {
        DatabaseManager.getMessageStore()
            ?.insertRelation(contact.fenmeDexRelation)
      } else {
        if (queryRelation.isEqual(contact.fenmeDexRelation).not()) {
          // The stored row takes the contact's relation values and is then the object passed to
          // updateRelation.
          queryRelation.copy(contact.fenmeDexRelation)
          DatabaseManager.getMessageStore()?.updateRelation(queryRelation)
        }
      }
    }
  }

  fun updateContact(fenmeDex: FenmeDex) {
    applyContactAction(fenmeDex) { contact ->
      DatabaseManager.getContactStore()?.updateContact(contact)
    }
  }

  /**
   * Updates if the id is already stored and inserts otherwise, then persists the relation and
   * caches like the other writes.
   */
  fun addContact(contact: FenmeDex) {
    applyContactAction(contact) { fenmeDex ->
      if (DatabaseManager.getContactStore()?.getContactById(fenmeDex.id) != null) {
        DatabaseManager.getContactStore()?.updateContact(contact)
      } else {
        DatabaseManager.getContactStore()?.insertContact(contact)
      }
    }
  }

  /**
   * 更新缓存中指定owner、type的关系状态
   */
  private fun updateCachedStatus(ownerId: String, type: Int, status: Int) {
    // Matches only on owner and type, so every cached contact of that owner and type gets the
    // status.
    val iterator: Iterator<Map.Entry<String, FenmeDex>> = contactCache.iterator()
    while (iterator.hasNext()) {
      val (_, contact) = iterator.next()
      if (contact.fenmeDexRelation.ownerId == ownerId &&
          contact.fenmeDexRelation.type == type
      ) {
        contact.fenmeDexRelation.status = status
      }
    }
  }

  /**
   * Reads the cache only: uncached ids map to null, and duplicate ids share one key.
   */
  fun getCachedContacts(contactIdsList: List<String>): Map<String, FenmeDex?> {
    val resultMap = mutableMapOf<String, FenmeDex?>()
    contactIdsList.forEach {
      resultMap[it] = contactCache[it]
    }
    return resultMap
  }

  /**
   * Cached relations that match are changed in memory; the store row is written whether or not any
   * contact was cached.
   */
  fun setRelationStatus(ownerId: String, contactId: String, type: Int, status: Int) {
    val iterator: Iterator<Map.Entry<String, FenmeDex>> = contactCache.iterator()
    while (iterator.hasNext()) {
      val (_, contact) = iterator.next()
      if (contact.fenmeDexRelation.ownerId == ownerId &&
          contact.fenmeDexRelation.contactId == contactId &&
          contact.fenmeDexRelation.type == type
      ) {
        contact.fenmeDexRelation.status = status
      }
    }
    DatabaseManager.getMessageStore()
        ?.updateRelationStatus(ownerId, contactId, type, status)
  }

  fun getCachedContact(contactId: String): FenmeDex? {
    return contactCache[contactId]
  }

  fun insertContact(fenmeDex: FenmeDex) {
    applyContactAction(fenmeDex) { contact ->
      DatabaseManager.getContactStore()?.insertContact(contact)
    }
  }

  fun fetchRelatedContacts(
      ownerId: String,
      type: Int,
      status: Int,
      nickName: String
  ): MutableList<FenmeDex> {
    val queryRelations: List<FenmeDexRelation>? = DatabaseManager
        .getMessageStore()?.queryRelations(ownerId, type, status)
    // Returns an empty list when no relation has this owner, type and status.
    return if (!queryRelations.isNullOrEmpty()) {
      val searchContacts: List<FenmeDex>? =
          DatabaseManager.getContactStore()?.searchContacts(
              queryRelations,
              nickName
          )

      val contactList = mutableListOf<FenmeDex>()
      searchContacts?.forEach { searchedContact ->
        searchedContact.parse(searchedContact)
        // 转换结果不为空时替换原联系人
        val fenmeDex =
            ImSdk.getConversationStore()?.convert(searchedContact) ?: searchedContact
        // The converted contact, or the searched one if conversion gives null, is what gets
        // returned and cached.
        contactList.add(fenmeDex)
        // Copies the relation whose contactId matches; if several match, the last one wins.
        queryRelations.forEach {
          if (it.contactId == fenmeDex.id) {
            fenmeDex.fenmeDexRelation.copy(it)
          }
        }
        cacheContact(fenmeDex)
      }
      contactList
    } else {
      mutableListOf()
    }
  }

  private fun applyContactAction(
      contact: FenmeDex,
      action: (contact: FenmeDex) -> Unit
  ) {
    // The order is build, store action, relation, then cache, so the map gets the entry only after
    // the store calls return.
    contact.build()
    action.invoke(contact)
    persistRelation(contact)
    cacheContact(contact)
  }

  private fun cacheContact(contact: FenmeDex) {
    contactCache[contact.id] = contact
  }

  /**
   * A database hit is cached for later calls; a miss returns null and caches nothing.
   */
  fun loadContact(contactId: String): FenmeDex? {
    return if (contactCache[contactId] != null)
      contactCache[contactId]
    else {
      val contact = DatabaseManager.getContactStore()?.getContactById(contactId)
      if (contact != null) {
        contactCache[contactId] = contact
      }
      contact
    }
  }

  fun setOwnerStatus(ownerId: String, type: Int, status: Int) {
    updateCachedStatus(ownerId, type, status)
    DatabaseManager.getMessageStore()?.updateStatusByOwner(ownerId, type, status)
  }

  /**
   * Reads the store, not the cache; gives 0 when there is no relation or no store.
   */
  fun getRelationStatus(ownerId: String, contactId: String, type: Int): Int {
    val fenmeDexRelation =
        DatabaseManager.getMessageStore()?.findRelation(
            ownerId,
            contactId,
            type
        )
    return fenmeDexRelation?.status ?: 0
  }

  fun upsertRelation(ownerId: String, contactId: String, type: Int, status: Int) {
    val existingRelation =
        DatabaseManager.getMessageStore()?.findRelation(ownerId, contactId, type)
    // A new row is inserted first, so the setRelationStatus call in either branch has a row to
    // update.
    if (existingRelation == null) {
      val newRelation =
          FenmeDexRelation().apply {
            this.ownerId = ownerId
            this.contactId = contactId
            this.type = type
            this.status = status
          }
      DatabaseManager.getMessageStore()?.insertRelation(newRelation)
      setRelationStatus(ownerId, contactId, type, status)
    } else {
      setRelationStatus(ownerId, contactId, type, status)
    }
  }

  /**
   * 更新用户nick、logo
   */
  fun updateContactInfo(contactId: String, type: Int, nick: String, logoUrl: String) {
    // A contact missing from the cache always counts as changed; type is not compared, so a change
    // of type alone is skipped.
    if (isContactChanged(contactId, nick, logoUrl).not()) return
    val contact = DatabaseManager.getContactStore()?.getContactById(contactId)
    if (contact != null) {
      // Writes only when the stored nick or logo differs, but caches the stored contact either
      // way.
      if (contact.nick != nick || contact.logoUrl != logoUrl) {
        contact.nick = nick
        contact.logoUrl = logoUrl
        contact.type = type
        DatabaseManager.getContactStore()?.updateContact(contact)
      }
      cacheContact(contact)
    } else {
      // Unlike applyContactAction, this new contact skips build and persistRelation.
      val contact = FenmeDex()
      contact.apply {
        this.id = contactId
        this.nick = nick
        this.logoUrl = logoUrl
        this.type = type
      }
      DatabaseManager.getContactStore()?.insertContact(contact)
      cacheContact(contact)
    }
  }

  private fun isContactChanged(contactId: String, nick: String, logoUrl: String): Boolean {
    val contact = contactCache[contactId]
    return (contact == null || contact.nick != nick || contact.logoUrl != logoUrl)
  }

  class RemoteContactsCallback(
      private val map: LinkedHashMap<String, FenmeDex>,
      private val callback: ContactsCallback
  ) : ContactListCallback {
    /**
     * errorCode is not checked; each returned contact replaces its placeholder and is stored via
     * addContact, and the callback fires even for an empty list.
     */
    override fun response(errorCode: Int, errorMsg: String, fenmeDexList: List<FenmeDex>) {
      fenmeDexList.forEach {
        map[it.id] = it
        addContact(it)
      }
      BackgroundRunner.post { callback.onContactsLoaded(map) }
    }
  }

  private class ContactsCallbackTask(
      private val callback: ContactsCallback,
      private val map: LinkedHashMap<String, FenmeDex>
  ) : Runnable {
    override fun run() {
      callback.onContactsLoaded(map)
    }
  }

  /**
   * Skips the cache on read but caches every hit; ids that are not found get no key, unlike
   * getCachedContacts, which maps them to null.
   */
  fun loadContacts(contactIdsList: List<String>): Map<String, FenmeDex?> {
    val resultMap = mutableMapOf<String, FenmeDex?>()
    contactIdsList.forEach {
      val contact = DatabaseManager.getContactStore()?.getContactById(it)
      if (contact != null) {
        resultMap[it] = contact
        cacheContact(contact)
      }
    }
    return resultMap
  }

  /**
   * Only memory is cleared; stored contacts and relations stay and are reloaded on demand.
   */
  fun clearCache() {
    contactCache.clear()
  }
}
