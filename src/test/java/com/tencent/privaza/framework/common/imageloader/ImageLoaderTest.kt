package com.tencent.privaza.framework.common.imageloader

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    // Pages ask for their loader by getLoader: one loader per live activity, the application's
    // loader once the activity is destroyed.
    @Test
    fun oneLoaderPerActivityAndTheApplicationsAfterDestroy() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val loader = ImageLoader.getLoader(activity)
        assertSame(loader, ImageLoader.getLoader(activity))
        assertSame(loader, ImageLoader.of(activity))
        val appLoader = ImageLoader.getLoader(activity.applicationContext)
        assertNotSame(loader, appLoader)

        controller.destroy()
        assertSame(appLoader, ImageLoader.getLoader(activity))
    }
}
