/*
 * Hosts a two-page pager: read history on page 0 and collected feeds on page 1. The action bar has
 * two text tabs on the left and a clear button on the right. Tab clicks set the pager page, and
 * onPageSelected keeps the tabs' bold state and the button's visibility in step with swipes, so
 * the button shows only on the history page. The button clears stored history through
 * CollectHistoryStore, and the callback then reloads the history fragment. That fragment is also
 * reloaded each time page 0 is selected.
 */
package com.tencent.wegame.main.feeds.hostory

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tencent.gpframework.actionbar.TextActionBarItem
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.core.view.MyViewPager
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.tabs.SimpleFragmentPagerAdapter
import com.tencent.privaza.main.feeds.FeedsDrawableIds
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsStringIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.privaza.main.feeds.collect.CollectFeedsFragment
import com.tencent.wegame.main.feeds.collect.CollectFeedsFragment2
import com.tencent.wegame.main.feeds.collect.CollectHistoryStore
import com.tencent.privaza.main.feeds.collect.FeedsReadHistory
import com.tencent.wegame.main.feeds.collect.HistoryCallback
import org.jetbrains.anko.textColor

class HistoryFeedsPageActivity : ActionBarPage(), ViewPager.OnPageChangeListener {

    /**
     * Public so the nested clear-history callback can reach it and reload it.
     */
    val historyFragment = CollectFeedsFragment2.create()
    private val collectFragment = CollectFeedsFragment.newInstance()
    var historyTab: TextView? = null
    var collectTab: TextView? = null
    var deleteButton: TextView? = null

    override fun initDelegate() {
        super.initDelegate()
        setContentView(FeedsLayoutIds.activity_feeds_page)
        pageActionBar.setTitleVisible(false)

        // The pager is set up before the tabs are added.
        setupViewPager()

        historyTab = pageActionBar.addLeftItem(TextActionBarItem())
        historyTab!!.text = AppUtils.getString(FeedsStringIds.history_feeds_page_activity)
        styleTabText(historyTab!!)

        collectTab = pageActionBar.addLeftItem(TextActionBarItem())
        collectTab!!.text = AppUtils.getString(FeedsStringIds.history_feeds_page_activity_1)
        styleTabText(collectTab!!)

        // History starts bold to match page 0, which is the pager's first page.
        historyTab!!.setTypeface(Typeface.DEFAULT_BOLD)

        // The click handlers read deleteButton, which is only assigned further down. They do not
        // run until after initDelegate returns.
        collectTab!!.setOnClickListener {
            collectTab!!.typeface = Typeface.DEFAULT_BOLD
            historyTab!!.typeface = null
            this.contentView.findViewById<MyViewPager>(FeedsViewIds.view_pager).currentItem = 1
            deleteButton!!.visibility = View.INVISIBLE
        }

        historyTab!!.setOnClickListener {
            collectTab!!.typeface = null
            historyTab!!.typeface = Typeface.DEFAULT_BOLD
            this.contentView.findViewById<MyViewPager>(FeedsViewIds.view_pager).currentItem = 0
            deleteButton!!.visibility = View.VISIBLE
        }

        // Makes a 43×23 dp button, centred, 16 dp in from the right. The cast expects addRightItem
        // to return a TextView.
        deleteButton = pageActionBar.addRightItem(TextActionBarItem().apply {
            inflaterItemLayoutParams = FrameLayout.LayoutParams(
                    ScreenUtils.dip2px(this@HistoryFeedsPageActivity.context, 43f),
                    ScreenUtils.dip2px(this@HistoryFeedsPageActivity.context, 23f)).apply {
                rightMargin = ScreenUtils.dip2px(this@HistoryFeedsPageActivity.context, 16f)
                gravity = Gravity.CENTER
            }
        }) as TextView
        deleteButton!!.setBackgroundResource(FeedsDrawableIds.history_del_bg)
        deleteButton!!.text = AppUtils.getString(FeedsStringIds.history_feeds_page_activity_2)
        deleteButton!!.textColor = Color.BLACK
        // The size is converted to pixels first, so the unit is COMPLEX_UNIT_PX.
        deleteButton!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dip2px(context, 13f).toFloat())

        deleteButton!!.setOnClickListener(ClearHistoryClickListener(this));
    }

    /**
     * Keeps the activity so the callback chain can reach historyFragment once the store finishes
     * clearing.
     */
    private class ClearHistoryClickListener(private val activity: HistoryFeedsPageActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            CollectHistoryStore.clearHistory(ReadHistoryListener(this))
        }

        private class ReadHistoryListener(private val clickListener: ClearHistoryClickListener) : HistoryCallback {
            /**
             * The loaded history passed in is not used. The history fragment is reloaded as a
             * refresh, and any exception is printed instead of being thrown on.
             */
            override fun onHistoryLoaded(feedsReadHistory: FeedsReadHistory) {
                try {
                    clickListener.activity.historyFragment.loadData(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun setupViewPager() {
        val fragments = ArrayList<Fragment>()
        fragments.add(historyFragment)
        fragments.add(collectFragment)
        this.contentView.findViewById<MyViewPager>(FeedsViewIds.view_pager).adapter = SimpleFragmentPagerAdapter(fragments, supportFragmentManager)
        // A limit of 2 covers both pages, so neither fragment is torn down when switching.
        this.contentView.findViewById<MyViewPager>(FeedsViewIds.view_pager).offscreenPageLimit = 2
        this.contentView.findViewById<MyViewPager>(FeedsViewIds.view_pager).addOnPageChangeListener(this)
        this.contentView.findViewById<MyViewPager>(FeedsViewIds.view_pager).currentItem = 0

    }

    /**
     * Sets black text at 18 dp, converted to pixels, with 16 dp of right padding that spaces the
     * tabs apart.
     */
    private fun styleTabText(textView: TextView) {
        // 颜色
        textView.textColor = Color.BLACK
        // 大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dip2px(context, 18f).toFloat())
        //设置间隔
        textView.setPadding(0, 0, ScreenUtils.dip2px(context, 16f), 0)
    }

    /**
     * Position 1 is the collect page. Any other position is treated as history, and the history
     * fragment is reloaded with refresh=true.
     */
    override fun onPageSelected(position: Int) {
        if (position == 1) {
            this.collectTab!!.typeface = Typeface.DEFAULT_BOLD
            this.historyTab!!.typeface = null
            this.deleteButton!!.visibility = View.INVISIBLE
        } else {
            this.collectTab!!.typeface = null
            this.historyTab!!.typeface = Typeface.DEFAULT_BOLD
            this.deleteButton!!.visibility = View.VISIBLE
            try {
                historyFragment.loadData(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only onPageSelected reacts to the pager. Scroll progress and scroll state are ignored.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
