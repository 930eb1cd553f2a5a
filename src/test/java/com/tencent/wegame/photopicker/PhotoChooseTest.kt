/*
 * Tests the photo picking flow by building each activity from the intent the previous one started,
 * and by answering with receiveResult instead of running the album screens. choose() starts
 * PhotoChooseActivity from a bare host. The chooser asks PhotoAlbumActivity for a result, and the
 * test replies with a "photos" list holding one cached PNG. Without cropping, that path comes
 * straight back; with cropping, CropImageActivity saves a file whose path is returned. openGrid
 * registers a provider that answers the media query with one row, so the album list shows one
 * album, whose grid and gallery are then driven.
 */
package com.tencent.wegame.photopicker

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.privaza.photogallery.AlbumImgGalleryActivity
import com.tencent.wegame.mediapicker.photo.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * Writes a 300 by 200 blue PNG to picked.png, overwriting any earlier one; OnePhoto's row
     * points at this same path.
     */
    private fun photo(): File = File(app.cacheDir, "picked.png").apply {
        outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun choose(crop: Boolean): Pair<Activity, PhotoChooseActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only queues an intent on the host; the chooser below is built from that queued
        // intent.
        PhotoChooseActivity.start(host, 7, crop)
        val chooser = Robolectric.buildActivity(PhotoChooseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return host to chooser
    }

    @Test
    fun aPickedPhotoComesBackAsItIs() {
        val (_, chooser) = choose(false)
        // The chooser asks for the album by itself during setup, so that request is already queued
        // here.
        val album = shadowOf(chooser).nextStartedActivityForResult
        assertEquals(PhotoAlbumActivity::class.java.name, album.intent.component!!.className)
        val picked = photo().path
        // The reply mimics the album's result: a string ArrayList under "photos" with one path.
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("photos", arrayListOf(picked)))
        assertTrue(chooser.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        // Without cropping, the returned path is exactly the picked path.
        assertEquals(picked, shadowOf(chooser).resultIntent.getStringExtra(PhotoChooseActivity.EXTRA_CHOOSED_IMAGE))
    }

    @Test
    fun aPhotoPickedForCropIsCroppedAndSaved() {
        // The crop test runs with READ_EXTERNAL_STORAGE granted; the uncropped test does not grant
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val (_, chooser) = choose(true)
        val album = shadowOf(chooser).nextStartedActivityForResult
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("photos", arrayListOf(photo().path)))

        // With cropping on, an OK from the album makes the chooser's next request the crop screen.
        val cropRequest = shadowOf(chooser).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, cropRequest.intent.component!!.className)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().visible().get()
        // The source bitmap arrives asynchronously; the looper is then idled so posted UI work
        // runs before layout.
        waitFor("photo in the crop frame") { crop.sourceBitmap != null }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = crop.window.decorView
        // Lays the whole window out at 1080 by 2400 so the crop frame and its buttons have sizes
        // before the click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        // Depth-first search for the TextView whose text equals the crop_image_activity_1 string;
        // it yields null if there is none, so the !! below fails.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == app.getString(R.string.crop_image_activity_1)) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
        assertTrue(crop.isFinishing)

        // The result carries no data, so the chooser must find the saved image without anything
        // from the crop screen's intent.
        shadowOf(chooser).receiveResult(cropRequest.intent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        val saved = shadowOf(chooser).resultIntent.getStringExtra(PhotoChooseActivity.EXTRA_CHOOSED_IMAGE)
        assertNotNull(saved)
        // A non-null decode shows the saved path holds a readable image.
        assertNotNull(BitmapFactory.decodeFile(saved))
    }

    /** The chooser's album list opens its one album's grid. */
    private fun openGrid(): PhotoGridActivity {
        // Registers OnePhoto under the authority "media", so the album loader's queries reach it.
        Robolectric.buildContentProvider(OnePhoto::class.java).create("media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Creates the file that the provider's single row points to.
        photo()
        val (_, chooser) = choose(false)
        val albums = Robolectric.buildActivity(PhotoAlbumActivity::class.java, shadowOf(chooser).nextStartedActivityForResult.intent).setup().get()
        val list = albums.findViewById<android.widget.ListView>(R.id.lv_album)
        waitFor("albums listed") { list.adapter.count > 0 }
        // Position 0 is the only album, "Camera".
        list.performItemClick(null, 0, 0)
        val opened = shadowOf(albums).nextStartedActivityForResult
        assertEquals(PhotoGridActivity::class.java.name, opened.intent.component!!.className)
        return Robolectric.buildActivity(PhotoGridActivity::class.java, opened.intent).setup().get()
    }

    @Test
    fun anAlbumsGridStaysOpenAndItsCommitReturnsOk() {
        val grid = openGrid()
        assertFalse(grid.isFinishing)
        val gridView = grid.findViewById<android.widget.GridView>(R.id.gv_image)
        // getView with a null convert view builds a fresh row; clicking its select_state_click
        // marks photo 0 so the commit has a choice.
        gridView.adapter.getView(0, null, gridView).findViewById<View>(R.id.select_state_click).performClick()
        grid.findViewById<View>(R.id.commit).performClick()
        assertTrue(grid.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(grid).resultCode)
    }

    @Test
    fun aPhotoChosenInTheGridsGalleryCanBeCommitted() {
        val grid = openGrid()
        val gridView = grid.findViewById<android.widget.GridView>(R.id.gv_image)
        // Tapping the cell itself, rather than its select button, opens the preview gallery.
        gridView.performItemClick(null, 0, 0)
        val preview = shadowOf(grid).nextStartedActivity
        assertEquals(AlbumImgGalleryActivity::class.java.name, preview.component!!.className)
        val gallery = Robolectric.buildActivity(AlbumImgGalleryActivity::class.java, preview).setup().get()
        // The album holds one photo, so the gallery is ready when its pager has one page.
        waitFor("the gallery") { gallery.findViewById<androidx.viewpager.widget.ViewPager>(R.id.gallery).adapter?.count == 1 }
        gallery.findViewById<View>(R.id.choose_btn).performClick()
        gallery.findViewById<View>(R.id.back).performClick()
        // back from the gallery keeps its choice without committing: the grid's commit takes it
        assertTrue(grid.findViewById<View>(R.id.commit).isEnabled)
        grid.findViewById<View>(R.id.commit).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(grid).resultCode)
    }

    /** The device's images: one real file, in the Camera album (columns as the album loader asks them). */
    class OnePhoto : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns the same single row, whatever its uri, projection or selection:
         * picked.png in the cache, in bucket "camera" shown as "Camera".
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf("_data", "bucket_id", "bucket_display_name"))
            .apply { addRow(arrayOf<Any>(File(context!!.cacheDir, "picked.png").path, "camera", "Camera")) }
        /**
         * Writes and type lookups do nothing; the tests only read.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
