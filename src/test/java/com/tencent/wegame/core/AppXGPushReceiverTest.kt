/*
 * Sends push broadcasts to the app's own package and reads back the notifications that the shadow
 * NotificationManager recorded. One test checks the notification's title and the page address in
 * its content intent. The other sends three messages that must each be dropped. The main looper is
 * idled after every broadcast so the receiver's work is finished before anything is checked.
 */
package com.tencent.wegame.core

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.gta.free.cheats.mod.StartApp
import com.tencent.android.tpush.XGPushBaseReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push receiver (manifest-registered): a pass-through message shows a notification that opens its page. */
@RunWith(StartApp.WithBackend::class)
class AppXGPushReceiverTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read afresh on each use; holds every notification posted so far in the test.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(content: String) {
        // setPackage limits delivery to this app's receivers; the message body travels in the
        // content extra.
        app.sendBroadcast(Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.packageName).putExtra("content", content))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun messageShowsANotificationOpeningItsPage() {
        push("""{"title":"Match starts","description":"In ten minutes","url":"https://page.example/match"}""")
        // single() fails when no notification or more than one was posted.
        val shown = notifications.single()
        assertEquals("Match starts", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The page address must come back as the data of the intent behind the notification's
        // pending intent.
        assertEquals("https://page.example/match", shadowOf(shown.contentIntent).savedIntent.data.toString())
    }

    @Test
    fun noNotificationWhenPushIsOffOrTheMessageLacksItsPage() {
        push("""{"title":"No page","description":"","url":""}""")
        push("not json")
        // Push is switched off only around the third message; the finally turns it back on even if
        // the broadcast throws.
        CoreContext.getPushSettings().setDisabled(true)
        try {
            push("""{"title":"Off","description":"","url":"https://page.example/off"}""")
        } finally {
            CoreContext.getPushSettings().setDisabled(false)
        }
        // Empty url, a body that is not JSON and disabled push: none of the three may leave a
        // notification.
        assertTrue(notifications.isEmpty())
    }
}
