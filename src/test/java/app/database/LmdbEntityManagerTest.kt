/*
 * Saves and reads entities through the DAOs of per-user databases from
 * LmdbEntityManager.getInstance. getDao takes a class and a module name, and the module gives the
 * class a separate table. Note covers every column type, a renamed column and a field that is not
 * a column. NoteV2 shares Note's table name with a higher version, and Contact has a string key.
 * Each test uses its own user name, so tests do not see each other's rows.
 */
package app.database

import android.content.ContentValues
import android.os.Bundle
import app.db.annotation.Column
import app.db.annotation.Index
import app.db.annotation.PrimaryKey
import app.db.annotation.Table
import com.tencent.wg.im.conversation.entity.SuperConversation
import com.tencent.wg.im.message.entity.SuperMessage
import db.query.SelectBuilder
import db.query.WhereClause
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** Entities are stored and read through a user's database and its DAOs. */
@RunWith(RobolectricTestRunner::class)
class LmdbEntityManagerTest {
    /**
     * Version 1 of the table named by the class. The count property is stored as column "times",
     * which updates and queries must use.
     */
    @Table(version = 1, indices = [Index(value = ["name"])])
    class Note {
        @PrimaryKey
        var id: Long = 0
        @Column
        var name: String? = null
        @Column(name = "times")
        var count: Int = 0
        @Column
        var pinned: Boolean = false
        @Column
        var created: Date? = null
        @Column
        var tags: ArrayList<String>? = null
        @Column
        var extras: Bundle? = null
        /** not a column: left as it is by reads */
        var draft: String = "unsaved"
    }

    /**
     * Uses Note's table name with version 2, so the version test can switch the same table to a
     * new class.
     */
    @Table(name = "Note", version = 2)
    class NoteV2 {
        @PrimaryKey
        var id: Long = 0
        @Column
        var name: String? = null
    }

    class Contact {
        @PrimaryKey(strategy = 2)
        var uid: String = ""
        @Column
        var nick: String? = null
    }

    private fun manager(user: String) =
        LmdbEntityManager.getInstance(RuntimeEnvironment.getApplication(), user, "salt", "token")

    private fun note(name: String, count: Int) = Note().apply { this.name = name; this.count = count }

    @Test
    fun conversationsAndMessagesAreStoredAndRead() {
        val manager = manager("im")
        val conversations = manager.getDao(SuperConversation::class.java, null)
        conversations.saveAll(listOf(
            SuperConversation("c1").apply { unReadNum = 2; fenmeDexId = "friend"; lastMsgTime = 100; isOpen = true },
            SuperConversation("c2").apply { lastMsgTime = 200 }))
        // Updates by column name through ContentValues and matches rows on the stored "_id"
        // column.
        conversations.update(ContentValues().apply { put("unReadNum", 5) }, WhereClause.build("_id", "=", "c1"))
        val read = conversations.findById("c1")
        assertEquals(5, read.unReadNum)
        assertEquals("friend", read.fenmeDexId)
        assertEquals(false, read.isOpen)
        val others = conversations.query(SelectBuilder.create().where("_id", "NOT IN", listOf("c1")))
        assertEquals(listOf("c2"), others.map { it.id })

        // Messages are stored under module "c1", so the DAO for "c2" finds none of them.
        val messages = manager.getDao(SuperMessage::class.java, "c1")
        val message = SuperMessage().apply { senderId = "u1"; sequence = 7; content = "hello"; extra3 = true }
        messages.save(message)
        val stored = messages.findById(message.id)
        assertEquals("hello", stored.content)
        assertEquals(7, stored.sequence)
        assertTrue(stored.extra3)
        assertEquals(0, manager.getDao(SuperMessage::class.java, "c2").findAll().size)
    }

    @Test
    fun everyColumnTypeIsReadBack() {
        val dao = manager("reader").getDao(Note::class.java, null)
        val note = note("first", 3).apply {
            pinned = true
            created = Date(1234L)
            tags = arrayListOf("a", "b")
            extras = Bundle().apply { putString("k", "v") }
        }
        dao.save(note)
        // save gives a note with id 0 a new positive id.
        assertTrue(note.id > 0)
        val read = dao.findById(note.id)
        assertEquals("first", read.name)
        assertEquals(3, read.count)
        assertTrue(read.pinned)
        assertEquals(Date(1234L), read.created)
        assertEquals(listOf("a", "b"), read.tags)
        assertEquals("v", read.extras!!.getString("k"))
        note.draft = "changed"
        dao.save(note)
        // draft is not stored, so the read instance keeps its own default.
        assertEquals("unsaved", dao.findById(note.id).draft)
    }

    @Test
    fun saveUpdatesByKeyAndDeleteRemoves() {
        val dao = manager("writer").getDao(Note::class.java, null)
        val note = note("one", 1)
        dao.save(note)
        note.count = 2
        dao.save(note)
        assertEquals(2, dao.findAll().single().count)
        dao.saveAll(listOf(note("two", 5), note("three", 7)))
        assertEquals(3, dao.findAll().size)
        // Uses the column name "times", not the property count, and returns 1 for the one matched
        // row.
        assertEquals(1, dao.update(ContentValues().apply { put("times", 9) }, WhereClause.build("name", "=", "two")))
        assertEquals(9, dao.query(SelectBuilder.create().where("name", "=", "two")).single().count)
        dao.delete(note)
        dao.deleteById(dao.query(SelectBuilder.create().where("name", "=", "two")).single().id)
        assertEquals(listOf("three"), dao.findAll().map { it.name })
    }

    @Test
    fun selectBuilderFiltersOrdersAndEscapes() {
        val dao = manager("query").getDao(Note::class.java, "inbox")
        dao.saveAll(listOf(note("O'Neil", 1), note("b", 2), note("c", 3)))
        // A value containing an apostrophe matches exactly one row.
        assertEquals(1, dao.query(SelectBuilder.create().where("name", "=", "O'Neil")).size)
        val select = SelectBuilder.create().where("name", "NOT IN", listOf("b", "x")).orderBy("times", true)
        // Counts are 1, 2 and 3. "b" is excluded and the absent "x" changes nothing, which leaves
        // counts 3 and 1. The true flag then puts count 3 first.
        assertEquals(listOf("c", "O'Neil"), dao.query(select).map { it.name })
        // times < 3 leaves counts 1 and 2, and != "b" removes the second.
        assertEquals(listOf("O'Neil"), dao.query(SelectBuilder.create().where("times", "<", 3).andWhere("name", "!=", "b")).map { it.name })
        assertEquals(1, dao.query(SelectBuilder.create().orderBy("times", false).setLimit(1)).size)
        // a module name gives the class a table of its own
        assertEquals(0, manager("query").getDao(Note::class.java, "outbox").findAll().size)
    }

    @Test
    fun stringKeysAreSavedAndFound() {
        val dao = manager("contacts").getDao(Contact::class.java, null)
        dao.save(Contact().apply { uid = "u1"; nick = "first" })
        dao.save(Contact().apply { uid = "u1"; nick = "renamed" })
        assertEquals("renamed", dao.findById("u1").nick)
        assertEquals(1, dao.findAll().size)
        assertNull(dao.findById("u2"))
    }

    @Test
    fun changedTableVersionDiscardsItsRows() {
        // This row is written under version 1 of table "Note".
        manager("versions").getDao(Note::class.java, null).save(note("old", 1))
        val dao = manager("versions").getDao(NoteV2::class.java, null)
        // Opening the table as version 2 shows none of the version 1 rows.
        assertEquals(0, dao.findAll().size)
        dao.save(NoteV2().apply { name = "new" })
        // A fresh DAO sees the row saved under version 2.
        assertEquals(listOf("new"), manager("versions").getDao(NoteV2::class.java, null).findAll().map { it.name })
    }
}
