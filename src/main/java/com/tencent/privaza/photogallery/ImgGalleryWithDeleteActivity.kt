/*
 * Shows a gallery whose header has a delete button. Confirming the dialog removes the current URL
 * from galleryData.galleryUrls and refreshes the pager. DeleteClickListener builds the confirm
 * dialog. On confirm, the dialog is dismissed, deleteCurrentImg runs and a toast is shown; on
 * cancel, the dialog is only dismissed. The deleting flag holds back index text updates while a
 * deferred update is pending. Each pause posts the remaining URLs to the EventBus under
 * "ImgGalleryImgsAfterDelete".
 */
package com.tencent.privaza.photogallery

import com.tencent.wegame.photogallery.GalleryData
import com.tencent.wegame.photogallery.GalleryLayouts
import com.tencent.wegame.photogallery.GalleryIds
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.update.concurrent.MainThreadRunner
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.photogallery.ImageGalleryActivity

class ImgGalleryWithDeleteActivity : ImageGalleryActivity() {
    /**
     * Set to true only between posting the deferred update and running it; updateIndexText calls
     * in that window are dropped.
     */
    private var deleting = false
    private fun deleteCurrentImg() {
        // The guard keeps removeAt from throwing when the index is past the end.
        if (galleryData.index < galleryData.galleryUrls.size) {
            galleryData.galleryUrls.removeAt(galleryData.index)
            refreshAdapter()
        }

        when {
            // Deleting the last remaining image closes the gallery.
            galleryData.galleryUrls.size == 0 -> {
                finish()
            }
            galleryData.index == 0 -> {
                updateIndexText(0)
            }
            // The removed image was the last one, so the index now equals the size. Example: with
            // 3 URLs and index 2, removal leaves a size of 2, and after posting to the main thread
            // the text shows index 1.
            galleryData.index == galleryData.galleryUrls.size -> {
                deleting = true
                MainThreadRunner.post(Runnable {
                    deleting = false
                    updateIndexText(galleryData.index - 1)
                })
            }
            else -> {
                // The next image has moved into the same index, so the index is reused as is.
                updateIndexText(galleryData.index)
            }
        }
    }

    override fun updateIndexText(index: Int) {
        if (deleting) {
            return
        }

        super.updateIndexText(index)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        //删除后的图片列表
        EventBus.getInstance().post("ImgGalleryImgsAfterDelete", galleryData.galleryUrls)
    }


    override fun closeGallery() {
    }

    companion object {
        fun launch(context: Context, galleryData: GalleryData) {
            val intent: Intent = Intent(context, ImgGalleryWithDeleteActivity::class.java)
            ImageGalleryActivity.putGalleryExtras(context, intent, galleryData, null)
            context.startActivity(intent)
        }
    }

    override fun addHeaderView(header: ViewGroup) {
        LayoutInflater.from(this).inflate(GalleryLayouts.img_gallery_title_delete, header, true)
        // Back only finishes; the list is still posted by onPause.
        header.findViewById<View>(GalleryIds.back).setOnClickListener(View.OnClickListener { v -> finish() })
        header.findViewById<View>(GalleryIds.delete).setOnClickListener(DeleteClickListener(this))
    }

    override fun addFooterView(footer: ViewGroup) {
        super.addFooterView(footer)
    }

    private class DeleteClickListener(private val activity: ImgGalleryWithDeleteActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val dialogBuilder = DialogBuilder.Builder(activity.context)
            dialogBuilder.setPositiveButton(AppUtils.getString(PhotoGalleryResourceIds.ok))
            dialogBuilder.setNegativeButton(AppUtils.getString(PhotoGalleryResourceIds.common_cancel))
            dialogBuilder.setTitle(AppUtils.getString(PhotoGalleryResourceIds.img_gallery_with_delete_activity))
            dialogBuilder.setOnPositiveClickListener(DeleteConfirmListener(this, dialogBuilder))
            dialogBuilder.setOnNegativeClickListener(DeleteCancelListener(dialogBuilder))
            dialogBuilder.show()
        }

        private class DeleteConfirmListener(private val outer: DeleteClickListener, private val dialogBuilder: DialogBuilder.Builder) : DialogInterface.OnClickListener {
            override fun onClick(paramDialogInterface: DialogInterface, param: Int) {
                // Dismisses before deleting, so the dialog is gone before the gallery possibly
                // finishes when its list empties.
                dialogBuilder.dismiss()
                outer.activity.deleteCurrentImg()
                ToastUtils.showToast(AppUtils.getString(PhotoGalleryResourceIds.img_gallery_with_delete_activity_1))
            }
        }

        private class DeleteCancelListener internal constructor(private val dialogBuilder: DialogBuilder.Builder) : DialogInterface.OnClickListener {

            override fun onClick(paramDialogInterface: DialogInterface, param: Int) {
                dialogBuilder.dismiss()
            }
        }
    }
}
