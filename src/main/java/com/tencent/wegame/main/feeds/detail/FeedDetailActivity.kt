/*
 * Binds a NewsInfoRsp into the detail header view and runs the follow/unfollow round trip for its
 * author. bindVideoInfo fills in the title, summary and author fields. It picks one of two author
 * layouts by is_privaza_author and wires the follow button only for a logged-in session. A click
 * goes through FollowClickListener, which sends a follow (oper 1) at once or asks for confirmation
 * before an unfollow (oper 2). requestFollow reports the event and sends the request;
 * FollowCallback then writes the new is_follow back into the same NewsInfoRsp and restyles the
 * button on the main thread. If setPageHelper was not called first, binding never switches the
 * page to its content state.
 */
package com.tencent.wegame.main.feeds.detail

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.privaza.framework.common.device.DurationFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.main.feeds.R
import com.tencent.privaza.main.feeds.detail.protocol.NewsInfoRsp
import com.tencent.privaza.main.individual_api.FollowPersonInfo
import com.tencent.privaza.main.individual_api.FollowPersonParam
import com.tencent.privaza.main.individual_api.FollowPersonProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.visibility.ThreadPool
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import app.viewcontroller.ViewController
import app.service.ServiceManager
import retrofit2.Call
import java.util.Properties

class FeedDetailActivity : ViewController() {
    companion object {
        private val logger = Logger("FeedsDetailActivity", javaClass.simpleName)
    }

    /**
     * Optional; when null, bindVideoInfo skips the showContent call at its end.
     */
    private var pageHelper: PageHelper? = null

    override fun onContextAttached() {
        super.onContextAttached()
        // The layout must be inflated here, before bindVideoInfo runs, because every lookup there
        // goes through contentView.
        inflateContent(R.layout.video_detail_info_layout)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    fun setPageHelper(pageHelper: PageHelper) {
        this.pageHelper = pageHelper
    }

    fun bindVideoInfo(info: NewsInfoRsp) {
        contentView.findViewById<TextView>(R.id.videoTitle).text = info.title
        // Both null and empty summaries collapse the view with GONE, so it takes no space instead
        // of showing a blank line.
        if (TextUtils.isEmpty(info.summary)) {
            contentView.findViewById<TextView>(R.id.textContent).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(R.id.textContent).visibility = View.VISIBLE
            // The summary is treated as HTML, so its markup is rendered as styled text rather than
            // shown raw.
            contentView.findViewById<TextView>(R.id.textContent).text = Html.fromHtml(info.summary)
        }

        var userInfo: LinearLayout
        // Only the value 1 selects the V2 layout; any other value uses the plain one. The unused
        // layout is made INVISIBLE rather than GONE, so it still reserves its space.
        if (info.is_privaza_author == 1) {
            contentView.findViewById<LinearLayout>(R.id.videoAuthorInfo).visibility = View.INVISIBLE
            contentView.findViewById<LinearLayout>(R.id.videoAuthorInfoV2).visibility = View.VISIBLE
            userInfo = contentView.findViewById<LinearLayout>(R.id.videoAuthorInfoV2)

            val tvDesc = userInfo.findViewById<View>(R.id.userDesc) as TextView
            tvDesc.text = info.author_desc


            // follow button, shown only to logged-in users
            val tvFollow = userInfo.findViewById<TextView>(R.id.tvFollow)

            val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
            // The button's text, colour and selected state all follow is_follow == 1, so a
            // selected button always means "already followed".
            if (sessionService.isLoggedIn) {
                tvFollow.visibility = View.VISIBLE
                if (info.is_follow == 1) {
                    tvFollow.text = AppUtils.getString(R.string.followed_txt)
                    tvFollow.setTextColor(Color.parseColor("#4d000000"))
                    tvFollow.isSelected = true
                } else {
                    tvFollow.text = AppUtils.getString(R.string.follows_txt)
                    tvFollow.setTextColor(Color.parseColor("#fff99911"))
                    tvFollow.isSelected = false
                }
                // The listener holds this same info object, and FollowCallback updates its
                // is_follow, so later clicks see the new state.
                tvFollow.setOnClickListener(FollowClickListener(info, sessionService, tvFollow))
            } else {
                tvFollow.visibility = View.INVISIBLE
            }
        } else {
            contentView.findViewById<LinearLayout>(R.id.videoAuthorInfo).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.videoAuthorInfoV2).visibility = View.INVISIBLE
            userInfo = contentView.findViewById<LinearLayout>(R.id.videoAuthorInfo)
        }

        // The fields below use the same ids in both layouts, so userInfo can point at whichever
        // layout is visible.
        val tvTimeText = userInfo.findViewById<View>(R.id.timeText) as TextView
        tvTimeText.text = info.contentDate

        val tvPlayNum = userInfo.findViewById<View>(R.id.playNum) as TextView
        // One is added before formatting. For example, a playNum of 99 is shown as a count of 100.
        tvPlayNum.text = AppUtils.formatString(R.string.play_nums, DurationFormatter.formatPlayCount(info.playNum + 1))

        // The default head icon serves as both the placeholder and the error image, so a failed
        // load still shows an avatar.
        val builder = ImageLoader.getLoader(context).load(info.authorIcon).placeholder(R.drawable.default_head_icon).error(R.drawable.default_head_icon)
        builder.circleCrop().into(userInfo.findViewById<View>(R.id.headView) as ImageView)

        val tvUserName = userInfo.findViewById<View>(R.id.userName) as TextView
        tvUserName.text = info.author

        // navigator bind
        userInfo.findViewById<ImageView>(R.id.headView).setOnClickListener {
            // Navigation happens only if the resolved author_scheme can be handled. An Activity
            // context takes the OpenSDK path, which needs a non-null string, so null becomes empty
            // there.
            if (UriNavigator.canHandle(context, UriNavigator.resolve(context, info.author_scheme))) {
                if (context is Activity) {
                    OpenSDK.peekInstance().handle(context as Activity, info.author_scheme ?: "")
                } else {
                    UriNavigator.open(context, info.author_scheme)
                }
            }
        }

        pageHelper?.showContent()
    }

    // 关注或取消关注
    private fun requestFollow(rsp: NewsInfoRsp, accessToken: String?, otherId: String?, oper: Int, tv: TextView) {
        // 上报关注
        context?.apply {
            // Runs only when context is non-null. The event carries follow=1 for oper 1 and 0 for
            // any other oper. It is sent before the request, so it is recorded even if the call
            // later fails.
            ServiceManager.getService(ReportServiceProtocol::class.java).
                    traceEvent(context, "52002008", Properties().apply { put("follow", if (oper == 1) "1" else "0") })
        }

        val service = CoreContext.getRetrofit(ServiceType.PROFILE2).create(FollowPersonProtocol::class.java)
        // Both ids arrive as strings and are parsed with toLong; a null id becomes 0L. The last
        // two parameter fields are fixed.
        val sendData = Gson().toJson(FollowPersonParam(accessToken?.toLong() ?: 0L,
                otherId?.toLong() ?: 0L, oper, 0, 1))
        val call = service.query(sendData)
        // NetworkOnly means the answer always comes from the server, never from a cached copy.
        RetrofitCacheHttp.requestWithCallback(call!!, CacheMode.NetworkOnly, FollowCallback(oper, rsp, tv), FollowPersonInfo::class.java,
                RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * Chooses the direction from rsp.is_follow at click time rather than at bind time, so it
     * tracks changes made by FollowCallback.
     */
    internal inner class FollowClickListener(private val rsp: NewsInfoRsp, private val protocol: SessionServiceProtocol, private val view: TextView) : View.OnClickListener {
        override fun onClick(view: View) {
            // An author who is already followed is unfollowed only after the user confirms in a
            // dialog; otherwise the follow is sent immediately.
            if (rsp.is_follow == 1) {
                val builder = DialogBuilder.create(context)
                builder.setMessage(AppUtils.getString(R.string.center_fragment))
                builder.setPositiveButton(AppUtils.getString(R.string.ok), UnfollowConfirmListener())
                builder.setNegativeButton(AppUtils.getString(R.string.common_cancel), CancelListener)
                builder.show()
            } else {
                // this.view refers to the bound follow TextView, because the onClick parameter
                // shadows the field name.
                requestFollow(rsp, protocol.userId, rsp.authorId, 1, this.view)
            }
        }

        /**
         * It is an inner class so it can read the enclosing listener's rsp, protocol and view. It
         * sends oper 2 after dismissing the dialog.
         */
        internal inner class UnfollowConfirmListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                requestFollow(rsp, protocol.userId, rsp.authorId, 2, view)
            }
        }

    }

    /**
     * Holds no state, so one object serves every confirmation dialog.
     */
    private object CancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * follow holds the oper that was sent: 1 means a follow, and any other value means an
     * unfollow.
     */
    internal class FollowCallback(private val follow: Int, private val rsp: NewsInfoRsp, private val view: TextView) : ResultListener<FollowPersonInfo> {
        override fun onFailure(call: Call<FollowPersonInfo>, code: Int, msg: String, t: Throwable) {
            if (1 == follow) ToastUtils.showToast(AppUtils.getString(R.string.center_fragment_1)) else ToastUtils.showToast(AppUtils.getString(R.string.center_fragment_2))
        }

        override fun onSuccess(call: Call<FollowPersonInfo>, response: FollowPersonInfo) {
            // Success requires both non-null data and result 1. Otherwise the server's errmsg is
            // appended to the direction-specific toast.
            if (null != response.data && 1 == response.result) {

                if (1 == response.result) {
                    // rsp is updated at once so the next click picks the right direction. The view
                    // changes are posted to the main handler so they run on the UI thread.
                    rsp.is_follow = if (1 == follow) 1 else 0
                    (ThreadPool.getMainHandler()).post {
                        // Example: after an unfollow (follow 2), is_follow becomes 0, isSelected
                        // becomes false and the text returns to the follow label.
                        view.isSelected = 1 == follow
                        if (1 == follow) {
                            view.text = AppUtils.getString(R.string.followed_txt)
                            view.setTextColor(Color.parseColor("#4d000000"))
                        } else {
                            view.text = AppUtils.getString(R.string.follows_txt)
                            view.setTextColor(Color.parseColor("#fff99911"))
                        }
                    }
                }
            } else {
                if (1 == follow) {
                    ToastUtils.showToast(AppUtils.getString(R.string.center_fragment_1) + response.data?.errmsg)
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.center_fragment_2) + response.data?.errmsg)
                }
            }
        }

    }

}
