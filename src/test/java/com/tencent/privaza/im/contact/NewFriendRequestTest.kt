package com.tencent.privaza.im.contact

import android.os.Looper
import app.cache.CacheConfig
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.mmkv.MMKV
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.im.bean.WGUser
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.common.list.adapter.core.DsContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** The new-friend list, as its page loads it: the signed-in user's friend requests from the backend, one row each. */
@RunWith(StartApp.WithBackend::class)
class NewFriendRequestTest {
    @Test
    fun theUsersFriendRequestsAreListedWithTheirMessageAndState() {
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
