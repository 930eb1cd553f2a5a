package com.tencent.wegame.moment

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.service.business.MomentServiceProtocol
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The Post tab as the main page gets it from the moment module: its square and follows tabs and the square's tab row (the game's categories from the backend). */
@RunWith(StartApp.WithBackend::class)
class PostTabTest {

    private fun shown(root: View, what: String, done: (List<String>) -> Boolean): List<String> {
        var last = emptyList<String>()
        try {
            StartApp.waitFor(what) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 2000)
                last = texts(root)
                done(last)
            }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}: $last")
        }
        return last
    }

    @Test
    fun thePostTabShowsItsTabsAndTheSquaresCategories() {
        StartApp.signInAsGuest()
        val tab = ServiceManager.getService(MomentServiceProtocol::class.java).getMomentFlow().java.newInstance()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val texts = shown(activity.window.decorView, "the square's tab row") { t -> "Questions" in t }
        assertTrue(texts.toString(), texts.containsAll(listOf(AppUtils.getString(MomentResourceIds.square_txt), AppUtils.getString(MomentResourceIds.follows_txt))))
    }
}
