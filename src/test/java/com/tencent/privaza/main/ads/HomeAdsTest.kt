package com.tencent.privaza.main.ads

import android.view.View
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The home pop-up ad: the main screen asks the backend for its ad (seed home_ads) and shows its picture in a dialog, which closes. */
@RunWith(StartApp.WithBackend::class)
class HomeAdsTest {

    @Test
    fun theMainScreenPopsUpTheBackendsAd() {
        StartApp.signInAsGuest()
        CoreContext.getAppPreference().isRegistered = true // a device that has signed in before (else the main screen signs it out)
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartApp.waitFor("the ad dialog") {
            val dialog = ShadowDialog.getLatestDialog()
            // a dialog queued before the ad (the update notice) is put off, as a person does: the ad's dialog comes next
            if (dialog?.isShowing == true && dialog.findViewById<View>(R.id.img) == null) dialog.dismiss()
            dialog?.isShowing == true && dialog.findViewById<View>(R.id.img)?.background != null
        }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.close).performClick()
        assertFalse(dialog.isShowing)
    }
}
