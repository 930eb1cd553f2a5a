/*
 * Shows a list of AreaInfo entries as game cards in a CenterScrollAdapter. Each bound card gets
 * its name, its icon or a fixed fallback drawable, and a trace event. It also gets a badge or type
 * label chosen from flag and type. setItemLayout stores the item size, icon top margin and text
 * alpha. Binding applies these only when both width and height are nonzero. Attaching to the
 * window then makes the icon square at the item width and reassigns the LayoutParams.
 */
package com.tencent.wegame.main.feeds

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.framework.common.decoration.CenterScrollAdapter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties
import com.tencent.privaza.main.feeds.FeedsDrawableIds
import com.tencent.privaza.main.feeds.FeedsViewIds

// -----------------------------------------------------------------
// Feeds 推荐游戏适配器 —— 用于对推荐游戏资讯进行适配
// -----------------------------------------------------------------
class RecommendGameAdapter protected constructor() : CenterScrollAdapter<RecommendGameAdapter.GameViewHolder>(null) {
  /**
   * Top margin for game_icon. Like the other three layout fields, it is set only through
   * setItemLayout and stays zero until then.
   */
  private var iconTopMargin: Int = 0
  private var itemWidth: Int = 0
  private var itemHeight: Int = 0
  /**
   * Alpha for game_name and game_type. Its default of 0 is never applied while itemWidth is 0,
   * because both paths that apply it check for zero first.
   */
  private var textAlpha: Float = 0.toFloat()

  private lateinit var games: List<AreaInfo>

  /**
   * Only stores the values and touches no views, so they take effect on the next bind or attach.
   * For example, setItemLayout(200, 300, 16, 0.5f) gives 200x300 items, a 200x200 icon 16px from
   * the top, and half-transparent text.
   */
  fun setItemLayout(width: Int, height: Int, topMargin: Int, alpha: Float) {
    itemWidth = width
    itemHeight = height
    iconTopMargin = topMargin
    textAlpha = alpha
  }

  override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
    val inflate = LayoutInflater.from(context).inflate(FeedsLayoutIds.item_recommend_game, parent, false)
    return GameViewHolder(inflate)
  }

  override fun getItemCount(): Int  = games.size

  override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
    val data = games[position]

    val view = holder.itemView
    // Sizing runs only when both dimensions are set; otherwise the inflated layout's sizes and
    // alpha stay as they are. The existing LayoutParams objects are changed in place, not
    // reassigned.
    if (itemHeight != 0 && itemWidth != 0) {
      view.layoutParams.width = itemWidth
      view.layoutParams.height = itemHeight

      val icon: ImageView = view.findViewById<ImageView>(FeedsViewIds.game_icon)
      val iconLp = icon.layoutParams as ConstraintLayout.LayoutParams
      iconLp.topMargin = iconTopMargin

      val name = view.findViewById<TextView>(FeedsViewIds.game_name)
      name.alpha = textAlpha

      val type: TextView = view.findViewById<TextView>(FeedsViewIds.game_type)
      type.alpha = textAlpha

    }

    val name = view.findViewById<TextView>(FeedsViewIds.game_name)
    name.text = data.name

    // A card with any positive game_id or area_id, or a non-empty scheme, counts as a real game.
    // Its icon loads circle-cropped, with icon_game_default as placeholder and error image.
    // Otherwise the card shows icon_more_game. Each branch sends its own trace event every time
    // the card is bound.
    if (data.game_id > 0 || data.area_id > 0 || !TextUtils.isEmpty(data.scheme)) {
      val icon = view.findViewById<ImageView>(FeedsViewIds.game_icon)
      ImageLoader.Key.getLoader(context).asDrawable(data.icon)
          .placeholder(FeedsDrawableIds.icon_game_default)
          .error(FeedsDrawableIds.icon_game_default)
          .circleCrop()
          .into(icon)

      val loginService: ReportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
      loginService.traceEvent(ContextHolder.getApplicationContext(), "01002001", Properties().apply {
        setProperty("gameId", data.game_id.toString())
        setProperty("areaId", data.area_id.toString())
        setProperty("type", data.type.toString())
        setProperty("from", "0")
      })
    } else {
      val icon = view.findViewById<ImageView>(FeedsViewIds.game_icon)
      icon.setImageResource(FeedsDrawableIds.icon_more_game)

      val loginService: ReportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
      loginService.traceEvent(ContextHolder.getApplicationContext(), "01002003", Properties().apply {
        put("from", 0)
      })
    }

    // Every branch sets the visibility of both game_mobile and game_type, so a recycled holder
    // keeps nothing from its previous item. flag 1 takes priority over type. Otherwise type 100 or
    // 3 picks the badge drawable, and any other type hides both views.
    if (data.flag == 1) {
      val mobile = view.findViewById<ImageView>(FeedsViewIds.game_mobile)
      mobile.visibility = View.GONE

      val type = view.findViewById<TextView>(FeedsViewIds.game_type)
      type.visibility = View.VISIBLE
    } else {
      if (data.type == 100) {
        val mobile = view.findViewById<ImageView>(FeedsViewIds.game_mobile)
        mobile.setImageDrawable(context.resources.getDrawable(FeedsDrawableIds.icon_game_mobile))
        mobile.visibility = View.VISIBLE

        val type = view.findViewById<TextView>(FeedsViewIds.game_type)
        type.visibility = View.GONE
      } else if (data.type == 3) {
        val mobile = view.findViewById<ImageView>(FeedsViewIds.game_mobile)
        mobile.setImageDrawable(context.resources.getDrawable(FeedsDrawableIds.icon_game_minitool))
        mobile.visibility = View.VISIBLE

        val type = view.findViewById<TextView>(FeedsViewIds.game_type)
        type.visibility = View.GONE
      } else {
        val mobile = view.findViewById<ImageView>(FeedsViewIds.game_mobile)
        mobile.visibility = View.GONE

        val type = view.findViewById<TextView>(FeedsViewIds.game_type)
        type.visibility = View.GONE
      }
    }
  }

  /**
   * Finishes the sizing from setItemLayout: the icon is resized, and the item's LayoutParams are
   * assigned back, which requests a new layout pass.
   */
  override fun onViewAttachedToWindow(holder: GameViewHolder) {
    super.onViewAttachedToWindow(holder)
    val layoutParams = holder.itemView.layoutParams
    val imageView = holder.itemView.findViewById<ImageView>(FeedsViewIds.game_icon)
    val nameView = holder.itemView.findViewById<TextView>(FeedsViewIds.game_name)
    val typeView = holder.itemView.findViewById<TextView>(FeedsViewIds.game_type)
    val params = imageView.layoutParams as ConstraintLayout.LayoutParams
    // icon is kept square, sized to the item width
    if (itemWidth != 0 && itemWidth != params.height) {
      params.height = itemWidth
      params.width = params.height
      params.topMargin = iconTopMargin
      imageView.layoutParams = params
      layoutParams.width = itemWidth
      layoutParams.height = itemHeight
      holder.itemView.layoutParams = layoutParams
      nameView.alpha = textAlpha
      typeView.alpha = textAlpha
    }
  }

  class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
