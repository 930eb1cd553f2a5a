/*
 * Binds a match card from MatchInfo: viewer count, title, the two teams' scores, logos and short
 * names, plus a live-play button. Each bind reports an event and starts the Lottie animation. It
 * also sets click listeners that report their own event codes before navigating. The card area
 * opens match_scheme through OpenSDK. The live-play button appears only when scheme_all is
 * non-empty, and it sends in-app schemes to OpenSDK and everything else to WebViewActivity. The
 * layout reads team_list positions 0 and 1, so the list must hold at least two entries.
 */
package com.tencent.wegame.moment.community.item

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.core.WebViewActivity
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.community.protocol.MatchInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import java.util.Properties

class MatchItem(context: Context, bean: MatchInfo) : BaseRecyclerAdapter<MatchInfo>(context, bean) {
    override fun getLayoutId(): Int =
        LayoutRes.layout_game_match

    override fun onBind(viewHolder: ViewHolder, position: Int) {
        val gameId = getContextData<Any>("gameId") as Long?

        viewHolder.itemView.run {

            // This report sits in onBind rather than in a listener, so it fires each time the row
            // is bound.
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(this@MatchItem.context as Activity, "02007001", Properties().apply {
                put("gameId", gameId)
                put("type", 1)
            })

            (findViewById<View>(MomentViewIds.lottie_play) as LottieAnimationView).run {
                // The view is made visible and its animation restarted on every bind.
                visibility = View.VISIBLE
                findViewById<LottieAnimationView>(MomentViewIds.lottie_play).playAnimation()
            }

            (findViewById<View>(MomentViewIds.match_num) as TextView).run {
                // Concatenating with an empty string turns the numeric viewer count into text.
                text = "" + bean.viewer_num
            }

            (findViewById<View>(MomentViewIds.match_title) as TextView).run {
                text = bean.match_title
            }

            (findViewById<View>(MomentViewIds.match_score) as TextView).run {
                // The score reads left : right; for example, scores 2 and 1 give "2 : 1".
                text = "" + bean.team_list!![0].score + " : " + bean.team_list!![1].score
            }

            (findViewById<View>(MomentViewIds.match_info_layout) as RelativeLayout).setOnClickListener {

                // The card click and the live-play click send different event codes; type is fixed
                // at 1 in all three reports in this file.
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(this@MatchItem.context as Activity, "02007002", Properties().apply {
                    put("gameId", gameId)
                    put("type", 1)
                })

                OpenSDK.peekInstance().handle(this@MatchItem.context, bean.match_scheme)
            }

            (findViewById<View>(MomentViewIds.left_logo) as ImageView).run {
                // Index 0 is the left team and index 1 the right; default_image shows while
                // loading and when the load fails.
                ImageLoader.of(this@MatchItem.context as Activity).asDrawable(bean.team_list!![0].logo).error(MomentDrawableIds.default_image).placeholder(MomentDrawableIds.default_image)
                        .into(findViewById<View>(MomentViewIds.left_logo) as ImageView)
            }

            (findViewById<View>(MomentViewIds.left_team) as TextView).run {
                text = bean.team_list!![0].short_name
            }

            (findViewById<View>(MomentViewIds.right_logo) as ImageView).run {
                ImageLoader.of(this@MatchItem.context as Activity).asDrawable(bean.team_list!![1].logo).error(MomentDrawableIds.default_image).placeholder(MomentDrawableIds.default_image)
                        .into(findViewById<View>(MomentViewIds.right_logo) as ImageView)
            }

            (findViewById<View>(MomentViewIds.right_team) as TextView).run {
                text = bean.team_list!![1].short_name
            }

            // Only a non-empty scheme_all shows the live-play button; the else branch sets it back
            // to GONE, so a reused row does not keep it visible.
            if (bean != null && "" != bean.scheme_all) {
                (findViewById<View>(MomentViewIds.liveplay) as TextView).run {
                    visibility = View.VISIBLE
                }
                (findViewById<View>(MomentViewIds.liveplay) as TextView).run {
                    setOnClickListener {

                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(this@MatchItem.context as Activity, "02007003", Properties().apply {
                            put("gameId", gameId)
                            put("type", 1)
                        })

                        // In-app page schemes go through the open SDK, anything else opens in the web view
                        if (bean.scheme_all.contains(AppUtils.getString(MomentResourceIds.app_page_scheme_old) + "://") || bean.scheme_all.contains(AppUtils.getString(MomentResourceIds.app_page_scheme) + "://")) {
                            // This path is taken when scheme_all contains either the old or the
                            // current app page scheme followed by "://".
                            OpenSDK.peekInstance().handle(this@MatchItem.context as Activity, bean.scheme_all)
                        } else {
                            // Any other scheme opens in the in-app web view with an action bar.
                            WebViewActivity.startWithActionBar(this@MatchItem.context, bean.scheme_all, false)
                        }

                    }
                }
            } else {
                (findViewById<View>(MomentViewIds.liveplay) as TextView).run {
                    visibility = View.GONE
                }
            }
        }
    }
}
