package com.tencent.privaza.im.contact

import android.os.Looper
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.im.bean.WGUser
import lib.common.list.adapter.core.DsContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The new-friend list, as its page loads it: the signed-in user's friend requests from the backend, one row each. */
@RunWith(StartApp.WithBackend::class)
class NewFriendRequestTest {
    @Test
    fun theUsersFriendRequestsAreListedWithTheirMessageAndState() {
        StartApp.signInAs10001WithIM()

        val page = object : DsContext {
            override fun <T> getData(key: String): T? = null
        }
        var loaded: DataLoader.LoadResult? = null
        NewFriendListBeanSource().load(page, true, false, null, DataLoader.Callback2 { _, _, result -> loaded = result })
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loaded != null) break
            Thread.sleep(25)
        }
        val requests = loaded!!.items.map { it as WGUser }
        assertEquals(listOf("Tomas"), requests.map { it.nick })
        assertEquals("Cup on Saturday?", requests[0].verifyInfo?.verify_msg)
        assertEquals(1, requests[0].verifyInfo?.proc_state)
    }
}
