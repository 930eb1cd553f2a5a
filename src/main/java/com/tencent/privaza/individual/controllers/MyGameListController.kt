/*
 * Shows a paged list of a user's games in a RecyclerView and opens a game's page when a row is
 * tapped. The host calls getHost, which makes this controller the inner loader's value source and
 * returns the adapter. Each value the loader receives is a start index, with null for the first
 * page. The loader queries the profile service, and its callback merges the results into the
 * shared games list through updateGames, stores the first page's durations in stats, keeps the buy
 * scheme, and passes success and paging state to update. The adapter reads games directly, so that
 * list is the only store for rows.
 */
package com.tencent.privaza.individual.controllers

import android.app.Activity
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import app.list.merge.ChildNode
import app.list.merge.PlaceholderHolder
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ClickableListAdapter
import com.tencent.privaza.core.extension.setVisibleOrGone
import com.tencent.privaza.core.extension.setVisibleOrInvisible
import com.tencent.privaza.core.report.EventReporter
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.state.ValueHolder
import com.tencent.wegame.core.state.ValueSource
import com.tencent.privaza.framework.common.device.FontCache
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.individual.R
import com.tencent.privaza.individual.gamelist.GameListUtils
import com.tencent.wegame.service.business.ReportServiceProtocol
import kotlinx.android.synthetic.main.item_console_gamelist.view.*
import org.jetbrains.anko.append
import retrofit2.Call
import java.util.ArrayList
import java.util.Properties
import com.tencent.wegame.individual.controllers.PageState

class MyGameListController : ChildNode(), ValueSource {
  companion object {
  }

  /**
   * Holds "0" in place of null or "null" after setOtherTgpId; the loader parses it to a Long, and
   * any text that is not a number is sent as 0.
   */
  private var otherTgpId: String? = null
  var buyScheme: String? = null

  /**
   * Game count from the latest non-empty response, used only to work out whether more pages
   * remain.
   */
  private var total = 0
  val stats = PageState()

  private val games = ArrayList<Games>()

  private val loader = GameListLoader()
  private val adapter = GameListAdapter()

  /**
   * Stays true until a response with games arrives, because the adapter counts the games list.
   */
  fun isEmpty(): Boolean = adapter.itemCount == 0

  override fun onContextAttached() {
    super.onContextAttached()
    // context is cast to Activity for both the trace call and the link, so a tap throws
    // ClassCastException unless this controller is attached to an Activity context.
    adapter.setClickListener(object : ClickableListAdapter.OnItemClickListener<Games> {
      override fun onItemClick(position: Int, item: Games) {
        EventReporter.trackEvent(UserEventIds.personalpage_firstpage.game_item_click,
            "game_id" to item.game_id,
            "position" to position)

        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(
                context as Activity,
                "16006005",
                Properties().apply {
                  put("gameid", item.game_id)
                }
            )
        // Opens the game's page through a link built on the app's page scheme; only gameId and
        // imageUrl come from the item, and the other parameters are fixed.
        OpenSDK.peekInstance().handle(context as Activity,
            Uri.Builder()
                .scheme(context.getString(R.string.app_page_scheme))
                .authority("moment_main")
                .appendQueryParameter("confirm_login", "1")
                .appendQueryParameter("jumpType", "0")
                .appendQueryParameter("gameId", item.game_id.toString())
                .appendQueryParameter("tabId", "1")
                .appendQueryParameter("areaId", "-1")
                .appendQueryParameter("imageUrl", item.pic_url)
                .appendQueryParameter("from", "3")
                .build()
                .toString())
      }
    })
  }

  override fun getHost(): RecyclerView.Adapter<*> {
    // The loader only gets its source when the host asks for the adapter.
    loader.source = this
    return adapter
  }

  fun setOtherTgpId(otherTgpId: String?) {
    // A real null and the string "null" both map to "0".
    this.otherTgpId = if (otherTgpId == null || otherTgpId == "null") "0" else otherTgpId
  }

  /**
   * With refresh the list is emptied first; otherwise new games are appended after the ones
   * already loaded. Either way the adapter is then handed the same list.
   */
  fun updateGames(dataList: ArrayList<Games>, refresh: Boolean) {
    if (refresh) {
      games.clear()
    }
    games.addAll(dataList)
    adapter.replaceItems(games)
  }


  /**
   * Called only for the first page. The game count goes to setPage, the total duration goes to
   * setTotal, and today's duration goes to setSize.
   */
  fun updateDurations(durationTotal: Int, total: Int, durationToday: Int) {
    stats.setPage(total)
    stats.setTotal(durationTotal)
    stats.setSize(durationToday)
  }

  private inner class GameListLoader: ValueHolder<Int?>() {

    /**
     * value is the start index of the page to fetch; null means the first page and is sent as 0.
     */
    override fun onValueChanged(value: Int?) {

      val params = MyGameListParam()
      params.start_index = value ?: 0
      params.other_tgpid = otherTgpId?.toLongOrNull() ?: 0

      val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(MyGameListService::class.java)
      val request = service.query(params)
      // The response is cached under a key computed from the built request.
      RetrofitCacheHttp.requestWithCallback(request, CacheMode.NetworkWithSave, GameListCallback(), MyGameListInfo::class.java,
          RetrofitCacheHttp.cacheKeyFor(request.request(), ""))
    }

    private inner class GameListCallback : ResultListener<MyGameListInfo> {
      override fun onSuccess(call: Call<MyGameListInfo>, response: MyGameListInfo) {
        // A nonzero result code is handled like a failure, and the list stays unchanged.
        if (response.result != 0) {
          update(false, null, null)
          return
        }

        val gameList = response.games
        gameList?.run {
          if (isNotEmpty()) {
            // Worked example: value 20, 20 games returned and total 50 give last 40 and hasMore
            // true; with total 40, hasMore would be false.
            val isRefresh = value == null
            val last = (value ?: 0) + size
            total = response.total
            val hasMore = last < total

            updateGames(this, isRefresh)
            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(context as Activity, "16006004")
            if (isRefresh) {
              // Durations and the buy scheme are taken here only from a first-page response.
              updateDurations(response.total_duration, response.total, response.today_duration)
              buyScheme = response.buy_scheme
            }
            // last, the number of games received so far, is passed on together with hasMore.
            update(true, hasMore, last)
            ReportUtils.reportResult("OrdinaryGameListService", true)
            return
          }
        }
        // A null or empty list on the first page clears the games; on later pages it leaves the
        // games and adapter untouched. It still takes buy_scheme and reports no more pages.
        if (value == null) {
          updateGames(ArrayList(), true)
        }
        buyScheme = response.buy_scheme
        update(false, false, null)
      }

      override fun onFailure(call: Call<MyGameListInfo>, resultCode: Int, errMsg: String, error: Throwable) {
        // A failure leaves the list, stats and buy scheme as they were.
        update(false, null, null)
        ReportUtils.reportResult("OrdinaryGameListService", false)
      }
    }
  }

  private inner class GameListAdapter : ClickableListAdapter<Games, PlaceholderHolder>() {
    val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun onBindViewHolder(holder: PlaceholderHolder, position: Int) {
      super.onBindViewHolder(holder, position)
      val v = holder.itemView ?: return
      val item = getItem(position)

      ImageLoader.of(context).asDrawable(item.pic_url).into(v.coverView)
      v.gameName.text = item.game_name ?: ""
      v.lastLoginView.text = GameListUtils.formatOnlineTime(item.last_login_time, item.game_time)
      // When the formatted time is empty, the line is hidden entirely instead of leaving a blank
      // gap.
      v.lastLoginView.visibility = if (v.lastLoginView.text == "") View.GONE else View.VISIBLE
      // 进度
      val progress = item.game_time / 3600
      // progress is game_time divided by 3600 with integer division, so 7199 gives 1.
      GameListUtils.showProgress(progress, v.progressBar, v.durationView)

      // 成就
      v.achievement.setVisibleOrInvisible(item.total_count > 0)
      // With no achievements (total_count 0 or below), the badge and fraction turn invisible but
      // keep their space, and the vacancy view is shown instead.
      v.fractionView.setVisibleOrInvisible(item.total_count > 0)
      v.fractionVacancy.setVisibleOrGone(item.total_count <= 0)
      v.fractionView.text = formatFraction(item.unlocked_count, item.total_count)
      // The typeface is looked up through FontCache on every bind.
      v.fractionView.typeface = FontCache.loadTypeface(context, "TTTGB.otf")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderHolder {
      val v = layoutInflater.inflate(R.layout.item_console_gamelist, parent, false)
      return PlaceholderHolder(v)
    }

    /**
     * Counts the controller's games list directly.
     */
    override fun getItemCount(): Int = games.size
  }

  private fun formatFraction(unlocked: Int, total: Int): CharSequence {
    // No achievements gives "--" without any spans.
    if (total <= 0) return "--"
    val isFinished = unlocked == total
    val resources = context.resources
    val numColor = if (isFinished) ResourcesCompat.getColor(resources, R.color.C8, null) else ResourcesCompat.getColor(resources, R.color.C7, null)
    val totalColor = ResourcesCompat.getColor(resources, R.color.C5, null)
    // Example, 3 of 10: "3" gets color C7 and size T3, "/" gets C7 and T5, and the appended "10"
    // gets only C5. The spans end exclusively, so they do not stretch over the appended total, and
    // it keeps the default size. At 10 of 10, every part uses C8.
    val numSpan = SpannableStringBuilder("$unlocked/")
    numSpan.setSpan(ForegroundColorSpan(numColor), 0, numSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    val sizeT3 = resources.getDimensionPixelSize(R.dimen.T3)
    // length-1 keeps the trailing slash out of the T3 span; the next span gives the slash size T5.
    numSpan.setSpan(AbsoluteSizeSpan(sizeT3), 0, numSpan.length-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    val sizeT5 = resources.getDimensionPixelSize(R.dimen.T5)
    numSpan.setSpan(AbsoluteSizeSpan(sizeT5), numSpan.length-1, numSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    if (isFinished) {
      numSpan.append("$total", ForegroundColorSpan(numColor))
    } else {
      numSpan.append("$total", ForegroundColorSpan(totalColor))
    }
    return numSpan
  }

}
