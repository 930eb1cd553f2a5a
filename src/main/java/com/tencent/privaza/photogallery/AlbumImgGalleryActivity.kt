/*
 * Extends the image gallery viewer so the user can pick images while paging, and keeps the picked
 * URLs in selectedUrls in the order they were picked. The launcher passes the starting selection
 * and a pick limit as intent extras. showGalleryData seeds selectedUrls on first display and then
 * syncs the choose toggle, the finish button count and the thumbnail strip. Each page change and
 * each toggle rebuilds thumbnailItems from selectedUrls, highlighting the entry that equals
 * currentImageUrl, and tapping a thumbnail pages the gallery to that URL. Back and finish post the
 * list to the EventBus under "AlbumImgGalleryResult", then close the activity.
 */
package com.tencent.privaza.photogallery

import com.tencent.wegame.photogallery.GalleryData
import com.tencent.wegame.photogallery.GalleryLayouts
import com.tencent.wegame.photogallery.GalleryIds
import com.tencent.wegame.photogallery.GalleryDimens
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.locale.AppUtils
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import com.tencent.wegame.framework.moment.FeedAdapter
import lib.common.list.adapter.core.DsRegistry
import recyclerview.spacing.SpacingBuilderFactory
import com.tencent.wegame.photogallery.ImageGalleryActivity
import com.tencent.wegame.photogallery.ThumbnailImgBean
import com.tencent.wegame.photogallery.ThumbnailImgItem

/**
 * 相册/帖子内容的Viewer。 该图片查看器会返回选中的图片 UrlList
 */
class AlbumImgGalleryActivity : ImageGalleryActivity() {

    /**
     * selected is false from the back button; from the finish button it is true only when at least
     * one URL is picked.
     */
    class SelectionResult(val imgList: List<String>, val selected: Boolean) //选中的Url集合

    /**
     * The order of this list sets the order of the thumbnail strip; refreshThumbnails rebuilds the
     * strip from it.
     */
    private val selectedUrls = mutableListOf<String>() //存储选中的url
    private var thumbnailAdapter: DsAdapterBase? = null
    /**
     * This is the backing list handed to thumbnailAdapter; refreshThumbnails clears and refills
     * it, then passes it back to the adapter.
     */
    private val thumbnailItems = mutableListOf<ThumbnailImgBean>()
    private var finishButton: TextView? = null
    /**
     * Overwritten in onBeforeShowData from the "MAX_SELECT_COUNT" extra, which falls back to the
     * same 9.
     */
    private var maxSelectCount: Int = 9

    companion object LAUNCHER {
        /**
         * The extra keys written here must match the ones read in onBeforeShowData and
         * showGalleryData.
         */
        fun launch(context: Context, galleryData: GalleryData, selectedUrls: ArrayList<String>, maxSelectCount: Int) {
            val intent: Intent = Intent(context, AlbumImgGalleryActivity::class.java)
            intent.putStringArrayListExtra("SELECTED_URLS", selectedUrls)
            intent.putExtra("MAX_SELECT_COUNT", maxSelectCount)
            ImageGalleryActivity.putGalleryExtras(context, intent, galleryData, null)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = GalleryLayouts.activity_img_album_gallery

    override fun initViews() {
        super.initViews()

        //注册缩略图和列表元素
        DsRegistry.getInstance().register(ThumbnailImgBean::class.java, ThumbnailItemFactory.FACTORY)

        //初始化缩略图
        val middle_spacing = context.resources.getDimensionPixelSize(GalleryDimens.thumbnail_img_middle_divider)
        val first_spacing = context.resources.getDimensionPixelSize(GalleryDimens.thumbnail_img_firstlast_divider)
        val recyclerView = findViewById<RecyclerView>(GalleryIds.thumbnailRecyclerView)
        if (recyclerView != null) {
            // The first/last divider pads before the first thumbnail and after the last one, and
            // the middle divider sets each gap between thumbnails.
            val builder = SpacingBuilderFactory.createBuilder(context)
            builder.setStartSpacing(first_spacing)
            builder.setEndSpacing(first_spacing)
            builder.setSpacing(middle_spacing)
            recyclerView.addItemDecoration(builder.build())
        }

        //设置缩略图数据
        this.thumbnailAdapter = DsAdapterBase(context)
        this.thumbnailAdapter!!.setItems(this.thumbnailItems)
        findViewById<RecyclerView>(GalleryIds.thumbnailRecyclerView).adapter = this.thumbnailAdapter

        this.thumbnailAdapter?.setOnItemClickListener(object: FeedAdapter.OnItemClickListener{
            override fun onItemClick(item: DsItem?, position: Int): Boolean {
                // The cast holds because the factory registered above turns every ThumbnailImgBean
                // in this adapter into a ThumbnailImgItem.
                val curImgUrl = (item as ThumbnailImgItem).thumbnailImgBean.imgurl

                //滚轮到该图片
                scrollToImage(curImgUrl)
                return true
            }
        })

        val textView = findViewById<View>(GalleryIds.img_gallery_focus)
        textView.visibility = View.GONE

        this.setupClickListeners()

        onReady()

        this.findViewById<ImageView>(GalleryIds.choose_btn).setOnClickListener(View.OnClickListener {
            //如果已经超过MAX，则不准继续添加
            if ((selectedUrls.count() == maxSelectCount) && (!findViewById<ImageView>(GalleryIds.choose_btn).isSelected)) {
                var toastStr = resources.getString(PhotoGalleryResourceIds.maxselected_img_tip)
                toastStr = String.format(toastStr, maxSelectCount)
                ToastUtils.showToast(this, toastStr)
                return@OnClickListener
            }

            // The button's selected state mirrors whether the current URL is in selectedUrls, so
            // this works as a toggle.
            if (findViewById<ImageView>(GalleryIds.choose_btn).isSelected)
                this.deselectCurrentImg()
            else
                this.selectCurrentImg()

            this.updateFinishButton() //依赖于deselectCurrentImg或selectCurrentImg，记得放在这些调用的后面。
        })
    }

    private fun setupClickListeners() {
        // Backing out still posts the current list, but with selected set to false.
        findViewById<View>(GalleryIds.back).setOnClickListener(View.OnClickListener { v ->
            EventBus.getInstance().post("AlbumImgGalleryResult", SelectionResult(this.selectedUrls, false))
            finish()
        })

        this.finishButton = findViewById<TextView>(GalleryIds.finish)
        if (this.finishButton != null) {
            this.finishButton!!.setOnClickListener(View.OnClickListener {
                EventBus.getInstance().post("AlbumImgGalleryResult", SelectionResult(this.selectedUrls, selectedUrls.count() > 0))
                finish()
            })
        }
    }

    override fun onBeforeShowData() {
        super.onBeforeShowData()

        this.maxSelectCount = intent.getIntExtra("MAX_SELECT_COUNT", 9)
    }

    /**
     * Resyncs the toggle to the new page and rebuilds the strip so the highlight follows the
     * current image.
     */
    override fun onPageChanged(position: Int) {
        this.updateChooseButton()
        this.refreshThumbnails()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun onReady() {
    }

    /*** 刷新缩略图列表 */
    private fun refreshThumbnails() {
        //thumbnail成员也需要进行重新排序
        thumbnailItems.clear()
        // Stays 0 when the current image is not among the picks, so the strip scrolls to its
        // start. Example: picks [a, b, c] with b showing gives index 1, b highlighted, and a
        // scroll to position 1.
        var curItemIndex = 0
        for ((index, imgUrlString) in selectedUrls.withIndex()) {
            val curItemSelected = (imgUrlString == currentImageUrl)

            if (curItemSelected) {
                curItemIndex = index
            }

            val thumbnailImgBean = ThumbnailImgBean(imgUrlString, true, curItemSelected)
            thumbnailItems.add(thumbnailImgBean)
        }

        //缩略图列表deselect
        thumbnailAdapter?.setItems(this.thumbnailItems)
        findViewById<RecyclerView>(GalleryIds.thumbnailRecyclerView).scrollToPosition(curItemIndex)
    }

    /*** 选中url从列表，并更新图标 */
    private fun selectCurrentImg() {
        findViewById<ImageView>(GalleryIds.choose_btn).isSelected = true
        // Appends to the end, so newly picked images show last in the strip.
        this.selectedUrls.add((currentImageUrl))
    }

    /*** 删除url从列表，并更新图标 */
    private fun deselectCurrentImg() {
        findViewById<ImageView>(GalleryIds.choose_btn).isSelected = false
        // Removes only the first matching entry.
        this.selectedUrls.remove((currentImageUrl))
    }

    /*** 当前是否为选中图片，来更新图标 */
    private fun updateChooseButton() {
        findViewById<ImageView>(GalleryIds.choose_btn).isSelected = this.selectedUrls.contains((currentImageUrl))
    }

    /*** 更新最下面的按钮文字（选中），和缩略图 */
    private fun updateFinishButton() {
        if (this.finishButton != null) {
            // complete_num is formatted with the number of picked URLs.
            this.finishButton!!.text = AppUtils.getString(PhotoGalleryResourceIds.complete_num, selectedUrls.size)
        }

        // Refreshing here keeps the strip in step with every add or remove made through the choose
        // button.
        refreshThumbnails()
    }

    override fun closeGallery() {
    }

    /*** 处理ThumbnailImgBean的工厂类 */
    private class ThumbnailItemFactory :  DsItemFactory<ThumbnailImgBean> {
        companion object{
            val FACTORY: ThumbnailItemFactory = ThumbnailItemFactory()
        }

        override fun create(context: Context?, data: ThumbnailImgBean?): ThumbnailImgItem {
            // Throws if either argument is null.
            return ThumbnailImgItem(context!!, data!!)
        }
    }

    /**
     * Checks every URL without stopping. If the URL appears more than once, setCurrentPage runs
     * for each match, so the last one wins.
     */
    private fun scrollToImage(curImgUrl : String) { //滚轮到与先前相同的图片
        galleryData.galleryUrls.forEachIndexed { index,url  ->
            if (curImgUrl == url) {
                setCurrentPage(index)
            }
        }
    }

    override fun showGalleryData(fromNewIntent: Boolean) {
        super.showGalleryData(fromNewIntent)

        //有些图片查看器可能用于浏览图片而不是选取图片，所以是非强制性的
        if (!fromNewIntent && intent.getStringArrayListExtra("SELECTED_URLS") != null) {
            val selectedUrlsTmp = intent.getStringArrayListExtra("SELECTED_URLS")!!
            this.selectedUrls.addAll(selectedUrlsTmp)
        }

        //第二次初始化selectUrls的数据itemDs
        if (galleryData != null)
            selectedUrls.forEachIndexed { index, s ->
                val curImgItem = ThumbnailImgBean(s, true, (index == galleryData.index))
                thumbnailItems.add(curImgItem)
            }

        // updateFinishButton also rebuilds thumbnailItems through refreshThumbnails.
        this.updateChooseButton()
        this.updateFinishButton()
    }
}
