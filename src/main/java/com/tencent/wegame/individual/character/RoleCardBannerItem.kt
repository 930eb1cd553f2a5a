/*
 * Builds the swipeable pages of a role-card banner from one GamerCharacterInfo, with one page for
 * each entry of bean.list. The inner adapter reads the outer context, bean and isSelf. For each
 * position it inflates item_game_character and fills it from the card object that matches the
 * entry's game_id: lol_role_card for 26, dnf_role_card for 1 and cf_role_card for 2. Each bound
 * page also resizes character_layout inside the shared parentView, sends tracking events through
 * ReportServiceProtocol, and hands this adapter plus the page position to click listeners defined
 * by the parent adapter.
 */
package com.tencent.wegame.individual.character

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.service.ServiceManager
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.core.ContextHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.device.FontCache
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.individual.DimenRes
import com.tencent.privaza.individual.DrawableIds
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.wegame.individual.protocol.GamerCharacterInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.individual.character.CharacterPagerAdapter.GameEntryClickListener
import com.tencent.privaza.individual.character.CharacterPagerAdapter.ReportLolCardListener
import com.tencent.privaza.individual.character.CharacterPagerAdapter.ReportOtherCardListener
import com.tencent.privaza.individual.character.CharacterPagerAdapter.ReportOwnCardListener
import com.tencent.privaza.individual.character.CharacterPagerAdapter.ToggleYdPageListener
import com.tencent.privaza.individual.character.CharacterPagerAdapter.ToggleYdPageRefreshListener
import java.util.Properties

/**
 * Holds the data and environment the adapter reads. context must be the hosting Activity wherever
 * a page with report_new_flag 1 is traced, since those calls cast it to Activity. isSelf is a
 * function, so it is evaluated each time a trace event is built rather than once at construction.
 */
class RoleCardBannerItem(private val context: Context,
                         private val bean: GamerCharacterInfo,
                         private val isSelf: () -> Boolean) {

    /**
     * Inner so it can read the outer context, bean and isSelf. parentView and item go to the
     * superclass constructor, and parentView is also searched for character_layout whenever a page
     * for game_id 26, 1 or 2 is built.
     */
    inner class CharacterPagerAdapter(private val parentView: View, item: com.tencent.privaza.individual.character.RoleCardBannerItem) :
            com.tencent.privaza.individual.character.CharacterPagerAdapter(item, parentView) {
        /**
         * Pages are keyed by the View returned from instantiateItem. View does not override
         * equals, so this is an identity check between a child view and that key.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view == any

        /**
         * Returns the index of obj within bean.list, or POSITION_NONE when it is absent;
         * POSITION_NONE makes ViewPager destroy and rebuild that page on notifyDataSetChanged. For
         * example, with list [a, b, c], obj b gives 1, and any object not in the list gives
         * POSITION_NONE.
         */
        override fun getItemPosition(obj: Any): Int {
            return if (bean.list.contains(obj)) {
                bean.list.indexOf(obj)
            } else POSITION_NONE
        }

        /**
         * The key is the page view itself, so removing it from the container is the whole
         * teardown; it mirrors the addView at the end of instantiateItem.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Page count tracks bean.list directly, so changes to the list reach the pager only after
         * notifyDataSetChanged. An empty list gives zero pages, and instantiateItem is never
         * called.
         */
        override fun getCount(): Int {
            return bean.list.size
        }

        /**
         * Builds the page for position. It inflates a fresh view and picks a binding branch by
         * game_id. Then, for every entry, it wires lottie and the page click, adds the view to the
         * container and returns it as the page key. An entry whose game_id is not 26, 1 or 2 gets
         * the bare inflated layout with only that common tail applied.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated with a null root, so the view joins the pager only through
            // container.addView at the end.
            val view = LayoutInflater.from(context).inflate(LayoutRes.item_game_character, null)
            if (bean.list[position].game_id == 26) {
                // character_layout lives in parentView, outside the page, so every page shares its
                // height. Each branch sets that height, and the last page the pager instantiates
                // decides it: lol_card_height here, other_card_height in the other two branches.
                val layoutParams: ViewGroup.LayoutParams = parentView.findViewById<LinearLayout>(IndividualViewIds.character_layout).layoutParams
                layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.lol_card_height)
                parentView.findViewById<LinearLayout>(IndividualViewIds.character_layout).layoutParams = layoutParams
                // Both backgrounds are loaded up front, but only one is applied: drawable when
                // isYd is false, ydBackgrond when it is true.
                val drawable: Drawable = context.resources.getDrawable(DrawableIds.lol_card_bg)
                val ydBackgrond: Drawable = context.resources.getDrawable(DrawableIds.yd_card_bg)
                // The visibility of battlepaper_layout and of the two head views is set in each of
                // the three branches, because one page layout serves all games and each game shows
                // a different subset.
                view.findViewById<RelativeLayout>(IndividualViewIds.battlepaper_layout).visibility = View.VISIBLE
                view.findViewById<RoundedImageView>(IndividualViewIds.head_view_round).visibility = View.VISIBLE
                view.findViewById<ImageView>(IndividualViewIds.head_view_cf).visibility = View.GONE
                // The avatar comes from game_logo_url. A null lol_role_card passes a null URL, and
                // default_head_icon is the error image given to the loader.
                ImageLoader.getLoader(context)
                        .asDrawable(bean.list[position].lol_role_card?.game_logo_url)
                        .error(DrawableIds.default_head_icon)
                        .into(view.findViewById<RoundedImageView>(IndividualViewIds.head_view_round))
                view.findViewById<TextView>(IndividualViewIds.tv_nickname).text = bean.list[position].lol_role_card?.role_name
                view.findViewById<TextView>(IndividualViewIds.tv_gamename).text = bean.list[position].game_name
                view.findViewById<TextView>(IndividualViewIds.tv_gameserver).text = bean.list[position].lol_role_card?.area_name
                // String plus on a nullable value appends its toString, so game_level 30 gives
                // "Lv30" and a null lol_role_card gives "Lvnull".
                view.findViewById<TextView>(IndividualViewIds.tv_gamelevel).text = "Lv" + bean.list[position].lol_role_card?.game_level
                view.findViewById<TextView>(IndividualViewIds.tv_gamelevel).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                // The report entry shows only when report_new_flag is 1 and isYd is false. Any
                // other flag value, or isYd true, hides it.
                if (bean.list[position].report_new_flag == 1 && !bean.list[position].isYd) {
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.VISIBLE
                    var protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                    // isself is the inverse of isSelf(): 1 when the card is viewed as someone
                    // else's, 0 when it is the user's own. The cast requires context to be an
                    // Activity, otherwise it throws ClassCastException. Because this runs in
                    // instantiateItem, the event is sent again each time the pager rebuilds this
                    // page.
                    protocol.traceEvent(context as Activity, "16008003", Properties().apply { put("gameid", 26); put("isself", if (!isSelf()) 1 else 0) })
                    // The listener receives the page view as well as the position, unlike the two
                    // toggle listeners set below.
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).setOnClickListener(ReportLolCardListener(this, position, view))
                } else {
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.GONE
                }
                // isYd switches between two layouts of the same card. True shows rank_layout with
                // the yd_ fields and yd backgrounds; false hides rank_layout and shows the tier,
                // game and mvp fields.
                if (bean.list[position].isYd) {
                    view.findViewById<RelativeLayout>(IndividualViewIds.rank_layout).visibility = View.VISIBLE
                    view.findViewById<RelativeLayout>(IndividualViewIds.fragmentContainer).background = ydBackgrond
                    view.findViewById<RelativeLayout>(IndividualViewIds.battlepaper_layout).background = context.resources.getDrawable(DrawableIds.yd_switch_bg, null)
                    ImageLoader.getLoader(context)
                            .asDrawable(bean.list[position].lol_role_card?.yd_tier_url)
                            .error(DrawableIds.no_yd_level)
                            .into(view.findViewById<ImageView>(IndividualViewIds.icon_honor))
                    // A null or empty yd_tier_name falls back to the c_f_list_view_controller
                    // string, the same fallback the game_id 2 branch uses for tier_name.
                    if (bean.list[position].lol_role_card?.yd_tier_name != null && "" != bean.list[position].lol_role_card?.yd_tier_name) {
                        view.findViewById<TextView>(IndividualViewIds.tv_honor).text = bean.list[position].lol_role_card?.yd_tier_name
                    } else {
                        view.findViewById<TextView>(IndividualViewIds.tv_honor).text = AppUtils.getString(IndividualResourceIds.c_f_list_view_controller)
                    }
                    // There is no elvis here, so a null card shows "null", while the three rate
                    // fields below default to 0.
                    view.findViewById<TextView>(IndividualViewIds.tv_battles).text = "" + bean.list[position].lol_role_card?.yd_total_games
                    view.findViewById<TextView>(IndividualViewIds.tv_battles).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                    view.findViewById<TextView>(IndividualViewIds.num_battles).text = AppUtils.getString(IndividualResourceIds.session_txt)
                    // The elvis gives "0" when peak_rate or the whole card is null. A peak_rate of
                    // 55 shows "55%", and a missing card shows "0%"; top3_rate and avg_rank follow
                    // the same pattern.
                    view.findViewById<TextView>(IndividualViewIds.tv_wins).text = "" + (bean.list[position].lol_role_card?.peak_rate ?: "0") + "%"
                    view.findViewById<TextView>(IndividualViewIds.tv_wins).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                    view.findViewById<TextView>(IndividualViewIds.num_wins).text = AppUtils.getString(IndividualResourceIds.game_role_list_controller)
                    view.findViewById<TextView>(IndividualViewIds.tv_achives).text = "" + (bean.list[position].lol_role_card?.top3_rate ?: "0") + "%"
                    view.findViewById<TextView>(IndividualViewIds.tv_achives).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                    view.findViewById<TextView>(IndividualViewIds.num_achives).text = AppUtils.getString(IndividualResourceIds.game_role_list_controller_1)
                    view.findViewById<TextView>(IndividualViewIds.tv_rank).text = "" + (bean.list[position].lol_role_card?.avg_rank ?: "0") + ""
                    view.findViewById<TextView>(IndividualViewIds.tv_rank).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                    view.findViewById<TextView>(IndividualViewIds.num_rank).text = AppUtils.getString(IndividualResourceIds.game_role_list_controller_2)
                    var protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                    // Unlike the flag-driven event, this one uses the application context and is
                    // sent for every game_id 26 page. mode is 2 in the isYd branch and 1 in the
                    // other.
                    protocol.traceEvent(ContextHolder.getApplicationContext(), "16008001", Properties().apply { put("gameid", bean.list[position].game_id); put("mode", 2) })
                } else {
                    var protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                    protocol.traceEvent(ContextHolder.getApplicationContext(), "16008001", Properties().apply { put("gameid", bean.list[position].game_id); put("mode", 1) })
                    view.findViewById<RelativeLayout>(IndividualViewIds.rank_layout).visibility = View.GONE
                    view.findViewById<RelativeLayout>(IndividualViewIds.fragmentContainer).background = drawable
                    view.findViewById<RelativeLayout>(IndividualViewIds.battlepaper_layout).background = context.resources.getDrawable(DrawableIds.lol_switch_bg, null)
                    // Only a non-null, non-empty tier_url is loaded; otherwise icon_honor keeps
                    // what the layout gives it. tier_name below is handled the same way for
                    // tv_honor, with no fallback string.
                    if (bean.list[position].lol_role_card?.tier_url != null && "" != bean.list[position].lol_role_card?.tier_url) {
                        ImageLoader.getLoader(context)
                                .asDrawable(bean.list[position].lol_role_card?.tier_url)
                                .error(DrawableIds.nonhonor)
                                .into(view.findViewById<ImageView>(IndividualViewIds.icon_honor))
                    }
                    if (bean.list[position].lol_role_card?.tier_name != null && "" != bean.list[position].lol_role_card?.tier_name) {
                        view.findViewById<TextView>(IndividualViewIds.tv_honor).text = bean.list[position].lol_role_card?.tier_name
                    }
                    view.findViewById<TextView>(IndividualViewIds.tv_battles).text = "" + bean.list[position].lol_role_card?.total_games
                    view.findViewById<TextView>(IndividualViewIds.tv_battles).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                    view.findViewById<TextView>(IndividualViewIds.num_battles).text = AppUtils.getString(IndividualResourceIds.session_txt)

                    // There is no elvis here, so a null card yields "null%" where the isYd branch
                    // would show "0%"; total_games and mvp likewise render "null".
                    view.findViewById<TextView>(IndividualViewIds.tv_wins).text = "" + bean.list[position].lol_role_card?.win_rate + "%"
                    view.findViewById<TextView>(IndividualViewIds.tv_wins).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                    view.findViewById<TextView>(IndividualViewIds.num_wins).text = AppUtils.getString(IndividualResourceIds.item_game_card_4)

                    view.findViewById<TextView>(IndividualViewIds.tv_achives).text = "" + bean.list[position].lol_role_card?.mvp
                    view.findViewById<TextView>(IndividualViewIds.tv_achives).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                    view.findViewById<TextView>(IndividualViewIds.num_achives).text = "mvp"
                }
                // Both toggle listeners are set only on game_id 26 pages. The other branches hide
                // battlepaper_layout and never set them.
                view.findViewById<RelativeLayout>(IndividualViewIds.battlepaper_layout).setOnClickListener(ToggleYdPageListener(this, position))
                view.findViewById<View>(IndividualViewIds.bottom_layout).setOnClickListener(ToggleYdPageRefreshListener(this, position))

            } else if (bean.list[position].game_id == 1) { //DNF 页面绑定
                // Same resize as in the 26 branch, but with other_card_height, which the game_id 2
                // branch also uses.
                val layoutParams: ViewGroup.LayoutParams = parentView.findViewById<LinearLayout>(IndividualViewIds.character_layout).layoutParams
                layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.other_card_height)
                parentView.findViewById<LinearLayout>(IndividualViewIds.character_layout).layoutParams = layoutParams
                // battlepaper_layout is hidden here, and this branch never reads isYd, so the card
                // has a single layout.
                view.findViewById<RelativeLayout>(IndividualViewIds.battlepaper_layout).visibility = View.GONE
                view.findViewById<RelativeLayout>(IndividualViewIds.fragmentContainer).background = context.resources.getDrawable(DrawableIds.dnf_card_bg, null)
                view.findViewById<RoundedImageView>(IndividualViewIds.head_view_round).visibility = View.VISIBLE
                view.findViewById<ImageView>(IndividualViewIds.head_view_cf).visibility = View.GONE
                ImageLoader.getLoader(context)
                        .asDrawable(bean.list[position].dnf_role_card?.face_url)
                        .error(DrawableIds.default_head_icon)
                        .into(view.findViewById<RoundedImageView>(IndividualViewIds.head_view_round))
                view.findViewById<TextView>(IndividualViewIds.tv_nickname).text = bean.list[position].dnf_role_card?.role_name
                view.findViewById<TextView>(IndividualViewIds.tv_gamename).text = bean.list[position].game_name
                view.findViewById<TextView>(IndividualViewIds.tv_gameserver).text = bean.list[position].dnf_role_card?.area_name
                view.findViewById<TextView>(IndividualViewIds.tv_gamelevel).text = "Lv" + bean.list[position].dnf_role_card?.level
                view.findViewById<TextView>(IndividualViewIds.tv_gamelevel).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                // No error image is given for capacity_logo, unlike the other image loads in this
                // method.
                ImageLoader.getLoader(context)
                        .asDrawable(bean.list[position].dnf_role_card?.capacity_logo)
                        .into(view.findViewById<ImageView>(IndividualViewIds.icon_honor))
                // tv_honor and the three stat labels use fixed resource strings. The values beside
                // them come from dnf_role_card and render "null" when the card is null.
                view.findViewById<TextView>(IndividualViewIds.tv_honor).text = AppUtils.getString(IndividualResourceIds.controller_dnf_career)
                view.findViewById<TextView>(IndividualViewIds.tv_battles).text = "" + bean.list[position].dnf_role_card?.capacity_value
                view.findViewById<TextView>(IndividualViewIds.tv_battles).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                view.findViewById<TextView>(IndividualViewIds.num_battles).text = AppUtils.getString(IndividualResourceIds.controller_dnf_career_1)
                view.findViewById<TextView>(IndividualViewIds.tv_wins).text = "" + bean.list[position].dnf_role_card?.basic_score
                view.findViewById<TextView>(IndividualViewIds.tv_wins).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                view.findViewById<TextView>(IndividualViewIds.num_wins).text = AppUtils.getString(IndividualResourceIds.game_role_list_controller_3)
                view.findViewById<TextView>(IndividualViewIds.tv_achives).text = "" + bean.list[position].dnf_role_card?.got_achi_num
                view.findViewById<TextView>(IndividualViewIds.tv_achives).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                view.findViewById<TextView>(IndividualViewIds.num_achives).text = AppUtils.getString(IndividualResourceIds.item_console_game_2)
                // Only report_new_flag is checked here, with no isYd condition. The event's gameid
                // is the literal 1, matching this branch, and the Activity cast applies again.
                if (bean.list[position].report_new_flag == 1) {
                    var protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                    protocol.traceEvent(context as Activity, "16008003", Properties().apply { put("gameid", 1); put("isself", if (!isSelf()) 1 else 0) })
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.VISIBLE
                    // This branch uses ReportOwnCardListener, while game_id 26 uses
                    // ReportLolCardListener and game_id 2 uses ReportOtherCardListener.
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).setOnClickListener(ReportOwnCardListener(this, position, view))
                } else {
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.GONE
                }
            } else if (bean.list[position].game_id == 2) {//CF页面绑定
                val layoutParams: ViewGroup.LayoutParams = parentView.findViewById<LinearLayout>(IndividualViewIds.character_layout).layoutParams
                layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.other_card_height)
                parentView.findViewById<LinearLayout>(IndividualViewIds.character_layout).layoutParams = layoutParams
                view.findViewById<RelativeLayout>(IndividualViewIds.battlepaper_layout).visibility = View.GONE
                view.findViewById<RelativeLayout>(IndividualViewIds.fragmentContainer).background = context.resources.getDrawable(DrawableIds.cf_card_bg, null)
                // This branch shows head_view_cf instead of the rounded head view, and fills it
                // from military_rank_icon.
                view.findViewById<RoundedImageView>(IndividualViewIds.head_view_round).visibility = View.GONE //圆角
                view.findViewById<ImageView>(IndividualViewIds.head_view_cf).visibility = View.VISIBLE //普通图片
                ImageLoader.getLoader(context)
                        .asDrawable(bean.list[position].cf_role_card?.military_rank_icon) //军衔图标
                        .error(DrawableIds.default_head_icon)
                        .into(view.findViewById<ImageView>(IndividualViewIds.head_view_cf))
                view.findViewById<TextView>(IndividualViewIds.tv_nickname).text = bean.list[position].cf_role_card?.role_name
                view.findViewById<TextView>(IndividualViewIds.tv_gamename).text = bean.list[position].game_name
                view.findViewById<TextView>(IndividualViewIds.tv_gameserver).text = bean.list[position].cf_role_card?.area_name
                view.findViewById<TextView>(IndividualViewIds.tv_gamelevel).text = "Lv" + bean.list[position].cf_role_card?.level
                view.findViewById<TextView>(IndividualViewIds.tv_gamelevel).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                // no_level is the error image here. The tier name below falls back to the
                // c_f_list_view_controller string when null or empty.
                ImageLoader.getLoader(context)
                        .asDrawable(bean.list[position].cf_role_card?.tier_url)
                        .error(DrawableIds.no_level)
                        .into(view.findViewById<ImageView>(IndividualViewIds.icon_honor))
                if (bean.list[position].cf_role_card?.tier_name != null && "" != bean.list[position].cf_role_card?.tier_name) {
                    view.findViewById<TextView>(IndividualViewIds.tv_honor).text = bean.list[position].cf_role_card?.tier_name
                } else {
                    view.findViewById<TextView>(IndividualViewIds.tv_honor).text = AppUtils.getString(IndividualResourceIds.c_f_list_view_controller)
                }
                view.findViewById<TextView>(IndividualViewIds.tv_battles).text = "" + bean.list[position].cf_role_card?.play_cnt
                view.findViewById<TextView>(IndividualViewIds.tv_battles).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                view.findViewById<TextView>(IndividualViewIds.num_battles).text = AppUtils.getString(IndividualResourceIds.game_role_list_controller_4)
                view.findViewById<TextView>(IndividualViewIds.tv_wins).text = "" + bean.list[position].cf_role_card?.kill_num
                view.findViewById<TextView>(IndividualViewIds.tv_wins).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                view.findViewById<TextView>(IndividualViewIds.num_wins).text = AppUtils.getString(IndividualResourceIds.game_role_list_controller_5)
                view.findViewById<TextView>(IndividualViewIds.tv_achives).text = "" + bean.list[position].cf_role_card?.rank_score
                view.findViewById<TextView>(IndividualViewIds.tv_achives).typeface = FontCache.loadTypeface(context, "TTTGB.otf")
                view.findViewById<TextView>(IndividualViewIds.num_achives).text = AppUtils.getString(IndividualResourceIds.game_role_list_controller_6)
                // Same reporting rule as the game_id 1 branch: flag 1 alone decides, and the trace
                // carries the literal gameid 2 and needs context to be an Activity.
                if (bean.list[position].report_new_flag == 1) {
                    var protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                    protocol.traceEvent(context as Activity, "16008003", Properties().apply { put("gameid", 2); put("isself", if (!isSelf()) 1 else 0) })
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.VISIBLE
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).setOnClickListener(ReportOtherCardListener(this, position, view))
                } else {
                    view.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.GONE
                }
            }
            // The page was just inflated, so this reads the visibility declared by the layout. The
            // animation asset is set only when lottie_view starts out visible.
            if (view.findViewById<LottieAnimationView>(IndividualViewIds.lottie_view).visibility == View.VISIBLE) {
                view.findViewById<LottieAnimationView>(IndividualViewIds.lottie_view).setAnimation("lottie/new/data.json")
            }
            // Set for every page regardless of game_id, including ids that have no binding branch.
            view.setOnClickListener(GameEntryClickListener(this, position))
            // ViewPager expects instantiateItem to add the page to the container itself, and
            // destroyItem undoes this with removeView.
            container.addView(view)
            // The returned view is the key later passed to isViewFromObject, getItemPosition and
            // destroyItem.
            return view
        }
    }


}
