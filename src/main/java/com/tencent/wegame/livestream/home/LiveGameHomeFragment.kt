/*
 * Shows the live-stream home for one game as a single sub-tab page, with a search bar in place of
 * the tab bar. getTabItems turns the tab id from the arguments into one GameSubTabFragment page
 * whose bundle carries the tab type, name and background URL; the click handlers and
 * setIndicatorImage later read the name and URL back from the current page's arguments.
 * Backgrounds load at display size and are trimmed using bkgHeight, with a clipped default image,
 * shared through the companion cache, as placeholder and error image.
 */
package com.tencent.wegame.livestream.home

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.ClearBottomBarTransformation
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.LivestreamDimenIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.drawIntoPool as clipBitmap
import com.tencent.wegame.livestream.home.item.LiveContentContainerItem
import com.tencent.wegame.livestream.home.view.behavior.DisplaySizeHelper as ViewBehaviorUtils
import com.tencent.wegame.livestream.protocol.LiveGameTabBean
import com.tencent.privaza.livestream.protocol.LiveTabPageLoader
import com.tencent.privaza.livestream.showConfirmDialog
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import org.jetbrains.anko.bundleOf
import com.tencent.privaza.livestream.home.GameSubTabFragment

class LiveGameHomeFragment : LiveHomeFragment2() {

    /**
     * Missing arguments or a non-String value give an empty id, which then matches only a tab
     * whose id is also empty.
     */
    private val tabId: String by lazy {
        arguments?.get(Property.tab_id.name) as? String ?: ""
    }

    /**
     * Header height in pixels: title toolbar and its top margin, search bar with both margins,
     * plus the status bar; e.g. parts of 40, 10, 8, 36 and 8 px with a 24 px status bar give 126f.
     * Needs an attached context.
     */
    private val bkgHeight: Float by lazy {
        val resources = context!!.resources
        val titleBarH = resources.getDimensionPixelSize(LivestreamDimenIds.home_title_toolbar_real_height) +
                resources.getDimensionPixelSize(LivestreamDimenIds.home_title_toolbar_margin_top) +
                resources.getDimensionPixelSize(LivestreamDimenIds.live_game_search_bar_margin_top) +
                resources.getDimensionPixelSize(LivestreamDimenIds.live_game_search_bar_height) +
                resources.getDimensionPixelSize(LivestreamDimenIds.live_game_search_bar_margin_bottom)
        (titleBarH + UiUtils.getStatusBarHeight(context!!)).toFloat()
    }

    /**
     * Created at most once per instance, but the companion cache is checked first, so later
     * instances reuse the drawable an earlier one built.
     */
    private val defaultBkgDrawable: Drawable by lazy {
        cachedDefaultBkgDrawable ?: run {
            val bitmapHasEgg = BitmapFactory.decodeResource(context!!.resources, DrawableResIds.live_default_bkg_without_egg)
            try {
                val bkgHeight = bkgHeight
                val bitmap = clipBitmap(bitmapHasEgg,
                        ViewBehaviorUtils.getWidth(context!!),
                        ViewBehaviorUtils.getHeight(context!!),
                        bkgHeight
                )
                BitmapDrawable(bitmap)
            } finally {
                // The decoded source is recycled whether clipping succeeds or throws.
                bitmapHasEgg.recycle()
            }
        }.apply {
            // Also runs on a cache hit, where it simply stores the same drawable again.
            cachedDefaultBkgDrawable = this
        }
    }

    /**
     * Returns exactly one page.
     */
    override fun getTabItems(): List<TabPageMetaData> {
        // Fallback when tabId is in neither list: it keeps the requested id with type 3, while its
        // other fields stay at the bean's defaults.
        val default = LiveGameTabBean().also {
            it.id = tabId
            it.type = 3
        }
        val e = (myTabList + otherTabList).find { it.id == tabId } ?: default
        return listOf(
                DataSourceConfig.Builder(LiveStreamModule.getDsListArgs())
                        .setParams(bundleOf(Property.tab_id.name to e.id,
                                Property.tab_fragment_name.name to GameSubTabFragment::class.java.simpleName,
                                Property.filter_tag_color_is_black.name to true,
                                Property.candidate_tab_id.name to "1_1",
                                Property.is_homepage_flag.name to 0,
                                Property.from.name to Module.game.name)
                        )
                        .setBeanSourceClazz(LiveTabPageLoader::class.java)
                        .setHitBottomClazz(LiveContentContainerItem::class.java)
                        .build()
                        .toBundle().apply {
                            // Added after toBundle so readers of the page's arguments find them,
                            // such as setIndicatorImage for the URL and the live-center button for
                            // the name.
                            putInt(Property.tab_type.name, e.type)
                            putString(Property.tab_name.name, e.name)
                            putString(Property.tab_bkg_url.name, e.bkgPicUrl)
                        }.let { args ->
                            FragmentPageMetaData(e.id, e.name, GameSubTabFragment::class.java, args, e)
                        }
        )
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        view?.apply {
            // This screen swaps the tab bar for the search bar.
            findViewById<Group>(IdRes.tab_bar_group_view).visibility = View.GONE
            findViewById<Group>(IdRes.search_bar_group_view).visibility = View.VISIBLE
            findViewById<View>(IdRes.search_bar_view)
                    .setOnClickListener {
                        // Opens the app's search route with flags in the query string; activity
                        // and context must be non-null at click time.
                        OpenSDK.peekInstance().handle(activity!!,
                                context!!.resources.getString(LivestreamStringIds.app_page_scheme) + "://search_main?from=live&confirm_login=1&hide_hot=1&hide_history=1")
                    }
            findViewById<View>(IdRes.nav_to_live_center_btn_view)
                    .setOnClickListener {
                        val fragmentAt = tabHelper.getFragmentAt(tabHelper.currentItem)
                        val arguments = fragmentAt?.arguments ?: Bundle()
                        // The dialog names the selected sub-tab, falling back to the
                        // game_live_fragment string when that page or its tab_name argument is
                        // absent.
                        val tabName = arguments.getString(Property.tab_name.name, AppUtils.getString(LivestreamStringIds.game_live_fragment))
                        showConfirmDialog(context!!, "即将关闭${tabName}社区\n打开直播中心", "取消", "允许") {
                            OpenSDK.peekInstance()
                                    .handle(activity!!, context.resources.getString(LivestreamStringIds.app_page_scheme)+"://wg_homepage/live_page")
                        }
                    }
        }
    }

    override fun setIndicatorImage(picView: ImageView, i: Int) {
        // Nothing to load until the tab helper exists.
        if (hasTabHelper().not()) {
            return
        }
        // A negative index means the currently selected tab; e.g. i = -1 with current item 2 reads
        // page 2.
        val curTabIdx = if (i >= 0) i else tabHelper.currentItem
        val fragmentAt = tabHelper.getFragmentAt(curTabIdx)
        val arguments = fragmentAt?.arguments ?: Bundle()
        // An absent URL becomes an empty string rather than null before it reaches the loader.
        val picUrl = arguments.getString(Property.tab_bkg_url.name, null) ?: ""

        val width = ViewBehaviorUtils.getWidth(context)
        val height = ViewBehaviorUtils.getHeight(context)
        ImageLoader.getLoader(context!!)
                .asBitmap()
                .load(picUrl)
                .override(width, height)
                .loadAll(CenterCrop(), ClearBottomBarTransformation(width, height, bkgHeight))
                .placeholder(defaultBkgDrawable)
                .error(defaultBkgDrawable)
                .into(picView)
    }

    companion object {
        /**
         * Cache shared by every instance; it is filled by defaultBkgDrawable and never cleared
         * here.
         */
        private var cachedDefaultBkgDrawable: Drawable? = null
    }
}
