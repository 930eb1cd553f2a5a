package com.tencent.wegame.im.contact

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheConfig
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.mmkv.MMKV
import com.tencent.privaza.im.R
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.lang.reflect.Proxy

/** The contact list, as the IM module's service hands it out: the signed-in user's friends from the backend, with their online state. */
@RunWith(StartApp.WithBackend::class)
class ContactListTest {
    private fun await(what: String, done: () -> Boolean) {
        repeat(400) {
            // The page's list updates wait 100 ms on the main thread: the main looper's clock moves on with the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun RecyclerView.texts(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun theFriendsSectionExpandsToTheFriendsWithTheirOnlineCount() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        MMKV.initialize(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
        // The signed-in user 10001, as the login module registers the session before the other modules.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionServiceProtocol::class.java)) { _, method, _ ->
            when {
                method.name == "getGuestToken" || method.name == "getUserId" -> "10001"
                method.returnType == Int::class.javaPrimitiveType -> 0
                method.returnType == Boolean::class.javaPrimitiveType -> true
                else -> null
            }
        } as SessionServiceProtocol
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, session)
        (Class.forName("com.tencent.wegame.im.IMModule").getDeclaredConstructor().newInstance() as ComponentInitializer).onInit(app)

        val fragment = ServiceManager.getService(IMServiceProtocol::class.java).getConversationFragment(false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.view!!.findViewById<WGRefreshableRecyclerView>(R.id.contact_recycler_view).recyclerView
        // The friends' header counts the online ones against all friends (10002 is online).
        await("the friends' online count") { list.texts(R.id.tv_count).firstOrNull() == "1/1" }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("the friends' rows") { list.texts(R.id.tv_name).isNotEmpty() }
        assertEquals(listOf("Tomas"), list.texts(R.id.tv_name))
    }
}
