package com.tencent.wegame.mediapicker

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.photogallery.AlbumImgGalleryActivity
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.mediapicker.photo.PhotoData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The media picker page opened by its URI: the device's photos in a grid, picked up to the limit, previewed in the album gallery and sent to the page that asked. */
@RunWith(StartApp.WithBackend::class)
class MediaPickerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ContextHolder.init(app)
        AppUtils.init(app)
        Robolectric.buildContentProvider(MediaDataSourceTest.DeviceMedia::class.java).create("media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        PhotoData.reset()
    }


    @Test
    fun photosArePickedUpToTheLimitPreviewedAndSentToThePublishPage() {
        // the page that asks for photos: the publish page's photo grid takes what the picker sends
        val publish = StartApp.openPage("publish_moment?game_id=26")
        val activity = StartApp.openPage("mediapicker?max_count=2&intent_pageKey=post") as MediaGridActivity
        val root = activity.window.decorView
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // the take-photo cell, then the photos and the video, newest first
        StartApp.shown(root, "the grid") { grid.childCount == 5 }

        val pick = { row: Int -> grid.getChildAt(row).findViewById<View>(R.id.select_state_click).performClick(); shadowOf(Looper.getMainLooper()).idle(); StartApp.shown(root, "the pick") { true } }
        pick(3)
        pick(1)
        pick(4) // past the limit of two: refused
        assertEquals(listOf("/dcim/tie.jpg", "/dcim/new.jpg"), PhotoData.selectedImages)
        assertTrue(activity.findViewById<View>(R.id.commit).isEnabled)

        // the preview shows every photo in the album gallery, the picked ones chosen
        activity.findViewById<View>(R.id.btn_preview).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(AlbumImgGalleryActivity::class.java.name, preview.component!!.className)
        val gallery = Robolectric.buildActivity(AlbumImgGalleryActivity::class.java, preview).setup().get()
        StartApp.shown(gallery.window.decorView, "the gallery") { gallery.findViewById<ViewPager>(R.id.gallery).adapter?.count == 3 }
        assertTrue(gallery.findViewById<View>(R.id.choose_btn).isSelected)

        activity.findViewById<View>(R.id.commit).performClick()
        assertTrue(activity.isFinishing)
        val photos = publish.findViewById<RecyclerView>(R.id.photo_grid)
        assertEquals(View.VISIBLE, photos.visibility)
        assertEquals(2, photos.adapter!!.itemCount)
    }
}
