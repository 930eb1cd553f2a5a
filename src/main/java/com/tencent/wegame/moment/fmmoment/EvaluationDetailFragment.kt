/*
 * Shows one evaluation post inside the moment detail screen. onContextAttached inflates the layout
 * and builds the vote list, and the title view listens between onCreate and onDestroy. showFeed
 * fills everything from a FeedBean: votes and title first, then either an empty placeholder or the
 * parsed badge and content. Both outcomes end by finishing the refresh widget found in the
 * activity's loading footer.
 */
package com.tencent.wegame.moment.fmmoment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.detail.DetailTitleView
import com.tencent.wegame.moment.fmmoment.helper.setEvaluationBadge
import com.tencent.wegame.moment.fmmoment.helper.setSectionEmptyStyle
import com.tencent.wegame.moment.fmmoment.models.EvaluationForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.setupVoteList
import com.tencent.wegame.moment.util.JsonUtils

class EvaluationDetailFragment : BasePostFragment() {

    /**
     * Built by setupVoteList and later handed to bindVotes.
     */
    private var recyclerView: RecyclerView? = null
    private var gameId: String? = null

    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(R.layout.item_moment_evaluation_detail)

        // Must follow inflateContent, since setupVoteList receives contentView.
        recyclerView = setupVoteList(context, contentView)
    }

    override fun onCreate() {
        super.onCreate()
        (contentView.findViewById<View>(R.id.detail_title_view) as DetailTitleView).register()
    }

    /**
     * Unregisters before super.onDestroy, matching the register in onCreate.
     */
    override fun onDestroy() {
        (contentView.findViewById<View>(R.id.detail_title_view) as DetailTitleView).unregister()
        super.onDestroy()
    }

    fun showFeed(feedBean: FeedBean) {
        // With no data, the method returns before binding votes or finishing the refresh widget.
        if (feedBean.data == null) {
            return
        }
        bindVotes(recyclerView, feedBean, "lego_scene_detail")
        gameId = feedBean.game_id.toString()
        val uid = feedBean.owner_info?.uid

        var bean: EvaluationForm? = null
        // Any parse exception is printed and leaves bean null. A null bean gives a null badge and
        // hides the content below.
        try {
            bean = JsonUtils.fromJson(feedBean.data!!, EvaluationForm::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //标题
        contentView.findViewById<DetailTitleView>(R.id.detail_title_view).bind(feedBean)

        // Any value other than 1, such as 0, takes the empty path. The badge is hidden, a
        // placeholder is built from GlobalMoment.feedEmpty and prompt, and no exposure report is
        // sent.
        if (feedBean.show_flag != 1) { //空状态
            (contentView.findViewById<View>(R.id.tv_badge) as TextView).visibility = View.GONE
            val spanBuilder = FeedSpanBuilder(context)
            val emptyText = GlobalMoment.feedEmpty
            val shortContent = spanBuilder.buildPlaceholder(emptyText, feedBean.prompt)

            setSectionEmptyStyle((contentView.findViewById<View>(R.id.tv_content) as TextView), false, shortContent)

            // The footer lives in the hosting activity, not in contentView, so either lookup may
            // return null.
            val loadingFooter = activity.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout?
            if (loadingFooter != null) {
                val refreshWidget = loadingFooter.findViewById<View>(R.id.refreshWidget) as WGRefreshWidget?
                if (refreshWidget != null) {
                    refreshWidget.finishRefresh()
                }
            }
            return
        }

        //badge显示内容
        setEvaluationBadge(contentView.findViewById<View>(R.id.tv_badge) as TextView, bean?.badge)

        //评测内容
        if (!TextUtils.isEmpty(bean?.content)) {
            // bean!! holds here because TextUtils.isEmpty returns true for a null string, so a
            // null bean never reaches this branch.
            bean!!.contentChar = FeedSpanBuilder.buildContentText(bean.content, bean, feedBean)
            //使用统一的emoji接口设置内容，支持表情显示
            val faceService = ServiceManager.getService(FaceServiceProtocol::class.java)
            // Without the face service the content text is not set here, though the touch listener
            // and activity texts still are.
            if (faceService != null) {
                faceService.setEmojiText(context, contentView.findViewById<View>(R.id.tv_content) as TextView, bean!!.contentChar?: "")
            }
            (contentView.findViewById<View>(R.id.tv_content) as TextView).setOnTouchListener(TouchListeners.get())
            // Passes the plain content and a title naming the app to MomentDetailActivity's static
            // setters.
            MomentDetailActivity.setContentText(bean.contentChar.toString())
            MomentDetailActivity.setTitleText(AppUtils.getString(R.string.dynamic_wg, AppUtils.getAppName()))
        } else {
            (contentView.findViewById<View>(R.id.tv_content) as TextView).visibility = View.GONE
        }



        val loadingFooter = activity.findViewById<View>(R.id.loading_moment_detail_footer) as LinearLayout?
        if (loadingFooter != null) {
            val refreshWidget = loadingFooter.findViewById<View>(R.id.refreshWidget) as WGRefreshWidget?
            if (refreshWidget != null) {
                refreshWidget.finishRefresh()
            }
        }

        // Only posts with show_flag 1 reach this report, keyed by gameId and the post's iid.
        ExposeReporter.reportEventDetail("02004004", gameId.toString(), feedBean.iid.toString())
    }
}
