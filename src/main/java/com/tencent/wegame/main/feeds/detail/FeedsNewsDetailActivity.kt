/*
 * Shows one news article by hosting a NewsDetailFragment in a container and feeding it the loaded
 * response. A default background is shown from initViews until the fragment reports finish or
 * error, or the detail load fails. For transparent articles the toolbar fades in white as the page
 * scrolls, and scrolling also shows or hides the input panel. Opaque articles get a solid toolbar
 * and the content is padded below the status bar. View lookups go through a lazily built
 * id-to-view cache.
 */
package com.tencent.wegame.main.feeds.detail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.privaza.main.feeds.detail.protocol.FeedsReportHelper
import com.tencent.privaza.main.feeds.detail.protocol.NewsInfoRsp
import com.tencent.wegame.main.feeds.entity.FeedsContentType
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.service.business.FeedSourceConfig
import org.jetbrains.anko.backgroundColor
import java.util.Properties
import com.tencent.privaza.main.feeds.detail.DetailShareHelper
import com.tencent.privaza.main.feeds.detail.NewsDetailFragment

class FeedsNewsDetailActivity : BaseFeedsDetailActivity() {
    /**
     * One fragment per activity: attached in initViews and given each response in bindNewsInfo.
     */
    private val statusHelper: NewsDetailFragment = NewsDetailFragment()

    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)
    }

    override fun getContentType(): Int {
        return FeedsContentType.ArticalNews.type
    }

    override fun getLayoutId(): Int {
        return FeedsLayoutIds.news_detail_activity
    }

    override fun getRefreshLayout(): BidiSwipeRefreshLayout {
        // The layout must contain this view as a WGRefreshLayout, since casting a missing view
        // throws.
        return findViewCached(FeedsViewIds.refreshLayout) as WGRefreshLayout
    }

    override fun getScrollView(): NestedScrollView {
        return findViewCached(FeedsViewIds.scrollViewId) as NestedScrollView
    }

    override fun getCommentParam(): FeedSourceConfig.FeedSourceType {
        return FeedSourceConfig.FeedSourceType.WE_GAMEHOMEPAGE
    }

    override fun initViews() {
        super.initViews()
        // Both load outcomes end the placeholder state, so the default background is hidden either
        // way.
        statusHelper.setCallback (object: NewsDetailFragment.LoadCallback {
            override fun onLoadError() {
                applyDefaultBgVisible(false)
            }

            override fun onLoadFinished() {
                applyDefaultBgVisible(false)
            }

        });

        attachFragmentToContainer(statusHelper, FeedsViewIds.viewStub)

        contentView.findViewById<ImageView>(FeedsViewIds.backButton).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        contentView.findViewById<ImageView>(FeedsViewIds.moreButton).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Taps before the news info is available do nothing; this check is what keeps the
                // !! below from throwing.
                if (getNewsInfo() != null) {
                    DetailShareHelper.share(this@FeedsNewsDetailActivity,
                        session,
                        getNewsInfo()!!,
                        "feeds_news_detail", Properties().apply {
                            setProperty("pos", "1")
                            setProperty("type", "1")
                            setProperty("iid", getNewsInfo()?.sourceId ?: "")
                            setProperty("gameId", "-1")
                        })
                }
            }
        })

        // Shown now and hidden by the fragment callbacks or by onDetailLoadFailed.
        applyDefaultBgVisible(true)

        (findViewCached(FeedsViewIds.scrollViewId) as NestedScrollView).
            setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView ?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // A growing scrollY shows the input panel and a shrinking one hides it; an
                // unchanged scrollY leaves it as is.
                if(oldScrollY < scrollY) {
                    showInputPanel();
                } else if (oldScrollY > scrollY) {
                    hideInputPanel();
                }
                // Only transparent articles fade the toolbar; with no news info yet this counts as
                // false and nothing changes.
                if(getNewsInfo()?.getIsTransparent()?:false) {
                    updateToolBarAlpha(scrollY)
                }
            }
        })
    }

    override fun onDetailLoadFailed() {
        super.onDetailLoadFailed()
        applyDefaultBgVisible(false)
    }

    override fun updateCollectView() {
        super.updateCollectView()
        getPageHelper()?.showContent()
    }

    override fun getReportMode(): ReportMode = ReportMode.EI_WITH_DURATION

    override fun getExtraProperties(): Properties {
        val pro = Properties()
        pro.put("type", "news")
        val uri = this.intent.data
        // With no intent data or no "from" parameter, "unknow" is reported.
        val from = uri?.getQueryParameter("from")?:"unknow"
        pro.put("from", from)
        return pro
    }

    override fun bindNewsInfo(newsInfoRsp: NewsInfoRsp) {
        statusHelper.loadNewsInfo(newsInfoRsp)

        // Opaque articles get their final toolbar state at once, and the refresh layout is padded
        // by the full status bar height because initDelegate made the status bar transparent.
        // Transparent articles leave the toolbar to updateToolBarAlpha.
        if (!newsInfoRsp.getIsTransparent()) {
            contentView.findViewById<View>(FeedsViewIds.detail_tool_bar).backgroundColor = ColorUtils.string2Int("#FFFFFFFF")
            contentView.findViewById<View>(FeedsViewIds.tool_bar_title_text).setVisibility(View.VISIBLE)
            contentView.findViewById<View>(FeedsViewIds.title_bar_line).setVisibility(View.VISIBLE)
            (findViewCached(FeedsViewIds.refreshLayout) as WGRefreshLayout).setPadding(0,
                UiUtils.getStatusBarHeight(context).toInt(), 0,0)
        }

        // A null contentId is reported as an empty string.
        FeedsReportHelper.reportVideoAction(newsInfoRsp.contentId?:"", newsInfoRsp.contentType)
    }

    fun updateToolBarAlpha(scrollY: Int) {
        if(context == null)
            return;

        // Full opacity is reached after 110 dp of scroll; e.g. at density 3 that is 330 px, so
        // scrollY 165 gives rate 0.5 and alpha 127, while 330 or more clamps to 1 and alpha 255.
        var alphaRate = scrollY.toFloat() / SizeUtils.dp2px(110f)
        if(alphaRate > 1f) {
            alphaRate = 1.0f;
        }
        var alphaValue = (255*alphaRate)
        // The title and divider appear only once the toolbar is fully opaque, and hide again on
        // any scroll back.
        if(alphaRate == 1.0f) {
            contentView.findViewById<View>(FeedsViewIds.tool_bar_title_text).visibility = View.VISIBLE
            contentView.findViewById<View>(FeedsViewIds.title_bar_line).visibility = View.VISIBLE
        } else {
            contentView.findViewById<View>(FeedsViewIds.tool_bar_title_text).visibility = View.INVISIBLE
            contentView.findViewById<View>(FeedsViewIds.title_bar_line).visibility = View.INVISIBLE
        }
        contentView.findViewById<View>(FeedsViewIds.detail_tool_bar).backgroundColor = Color.argb(alphaValue.toInt(), 255,255,255)
    }

    override fun getPageTag(): String {
        return "01003015"
    }



    /**
     * The safe calls let layouts without a default_bg view pass silently.
     */
    private fun applyDefaultBgVisible(visible: Boolean) {
        if (visible) {
            val view = contentView.findViewById<View>(FeedsViewIds.default_bg)
            view?.visibility = View.VISIBLE
        } else {
            val view = contentView.findViewById<View>(FeedsViewIds.default_bg)
            view?.visibility = View.GONE
        }
    }

    override fun getPageName(): String {
        return "feeds_news_detail"
    }

    /**
     * Built on first use and never cleared, so the cached views are kept for the activity's
     * lifetime.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]

        // A null result is stored too, but it reads back as null, so a missing id is looked up
        // again on every call.
        if (view == null) {
            view = findViewById(id)

            viewCache!![id] = view
        }

        return view
    }
}
