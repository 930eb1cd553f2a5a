package com.tencent.wegame.photopicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.wegame.mediapicker.photo.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Photo choose and crop (photopicker's PhotoChooseActivity): a photo picked from the album comes back as it is, or cropped and saved. */
@RunWith(StartApp.WithBackend::class)
class PhotoChooseTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun photo(): File = File(app.cacheDir, "picked.png").apply {
        outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun choose(crop: Boolean): Pair<Activity, PhotoChooseActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoChooseActivity.start(host, 7, crop)
        val chooser = Robolectric.buildActivity(PhotoChooseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return host to chooser
    }

    @Test
    fun aPickedPhotoComesBackAsItIs() {
        val (_, chooser) = choose(false)
        val album = shadowOf(chooser).nextStartedActivityForResult
        assertEquals(PhotoAlbumActivity::class.java.name, album.intent.component!!.className)
        val picked = photo().path
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("photos", arrayListOf(picked)))
        assertTrue(chooser.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        assertEquals(picked, shadowOf(chooser).resultIntent.getStringExtra(PhotoChooseActivity.EXTRA_CHOOSED_IMAGE))
    }

    @Test
    fun aPhotoPickedForCropIsCroppedAndSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val (_, chooser) = choose(true)
        val album = shadowOf(chooser).nextStartedActivityForResult
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("photos", arrayListOf(photo().path)))

        val cropRequest = shadowOf(chooser).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, cropRequest.intent.component!!.className)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().visible().get()
        waitFor("photo in the crop frame") { crop.sourceBitmap != null }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = crop.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        fun find(v: View): View? = if (v is TextView && v.text.toString() == app.getString(R.string.crop_image_activity_1)) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
        assertTrue(crop.isFinishing)

        shadowOf(chooser).receiveResult(cropRequest.intent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        val saved = shadowOf(chooser).resultIntent.getStringExtra(PhotoChooseActivity.EXTRA_CHOOSED_IMAGE)
        assertNotNull(saved)
        assertNotNull(BitmapFactory.decodeFile(saved))
    }
}
