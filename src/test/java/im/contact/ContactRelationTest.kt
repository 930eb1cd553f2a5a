/*
 * Saves two contacts of owner 10001_1 with relation type 1 and status 1 into ImSdk's contact
 * cache. It then checks that updateRelation on one owner, contact and type changes only that
 * contact's status. Each setup initializes ImSdk under a user name built from nanoTime, so no two
 * runs share a name.
 */
package im.contact

import com.tencent.wegame.im.IMWebService
import com.tencent.wg.im.contact.entity.FenmeDex
import im.sdk.ImSdk
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A user's relation to one contact (friend, followed room) is kept apart from the others. */
@RunWith(RobolectricTestRunner::class)
class ContactRelationTest {
    private val owner = "10001_1"

    @Before
    fun setUp() {
        ImSdk.init(RuntimeEnvironment.getApplication(), "u" + System.nanoTime(), IMWebService(), null, null)
        listOf("10002_1", "10003_1").forEach { id ->
            ImSdk.getContactCache().saveContact(FenmeDex().apply {
                this.id = id
                nick = "n$id"
                ownerId = owner
                contactRelationType = 1
                // Status 1 is the value the first assertion reads back before any update.
                contactRelationStatus = 1
            })
        }
    }

    @Test
    fun changingOneRelationLeavesTheOthers() {
        assertEquals(1, ImSdk.getInstance().getRelationStatus(owner, "10002_1", 1))
        // The arguments are owner, contact, relation type 1 and new status 3; contact 10003_1 must
        // still read 1 both through getRelationStatus and on its cached contact.
        ImSdk.getInstance().updateRelation(owner, "10002_1", 1, 3)
        assertEquals(3, ImSdk.getInstance().getRelationStatus(owner, "10002_1", 1))
        assertEquals(1, ImSdk.getInstance().getRelationStatus(owner, "10003_1", 1))
        assertEquals(1, ImSdk.getInstance().getContact("10003_1")!!.contactRelationStatus)
    }

    @Test
    fun aNewRelationIsKeptForThatContactOnly() {
        // Contact 10004_1 was never saved, yet after the update its status reads as 5, while the
        // saved 10002_1 keeps its 1.
        ImSdk.getInstance().updateRelation(owner, "10004_1", 1, 5)
        assertEquals(5, ImSdk.getInstance().getRelationStatus(owner, "10004_1", 1))
        assertEquals(1, ImSdk.getInstance().getContact("10002_1")!!.contactRelationStatus)
    }
}
