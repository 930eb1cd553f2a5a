package com.tencent.wegame.messagebox

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.cache.CacheConfig
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/** The message box page, opened by its URI: the signed-in user's conversations from the backend on its first tab, the friends on its second. */
@RunWith(StartApp.WithBackend::class)
class MessageBoxTest {
    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun theConversationsAreListedAndTheFriendsAreTheSecondTab() {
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

        val uri = Uri.parse(app.getString(R.string.app_page_scheme) + "://im_msgbox")
        val activity = Robolectric.buildActivity(MessageBoxActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val root = activity.window.decorView
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (texts(root, com.tencent.privaza.ViewIds.name).size >= 2) break
            Thread.sleep(25)
        }
        assertEquals(setOf("Tomas", "Ranked night"), texts(root, com.tencent.privaza.ViewIds.name).toSet())
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }
}
