/*
 * Opens a full-screen list of short videos from a view Uri. launch builds that Uri with its query
 * keys, parseIntent reads them back into fields, and createFragment passes the fields as list
 * parameters to a ShortVideoListFragment that loads through VideoFeedLoader. initDelegate runs
 * these steps in order and finishes early when the Uri is absent or the video player service is
 * unavailable. The created fragment is kept so that key presses reach it before the activity.
 * Finishing the page resumes the shared video player service.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.SimpleActionBarView
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGDSList as ListConfigs
import com.tencent.wegame.moment.LayoutRes
import com.tencent.wegame.moment.MomentColorIds
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.log2.Logger
import app.service.ServiceManager
import org.jetbrains.anko.bundleOf

class ShortVideoListActivity : ActionBarPage() {

    /**
     * lateinit: parseIntent sets it from the "iid" query value before createFragment reads it.
     */
    private lateinit var videoIid: String    // iid
    private var userId: Long = 0             // user_id
    /**
     * Stays 0 when the Uri has no game_id.
     */
    private var gameId: Long = 0             // game_id  可空
    private var position: Long = 0           // position  可空
    private var vid: String = ""             // vid
    private var videoUrl: String = ""        // 视频地址
    /**
     * Stays 0 unless the Uri carries "needfetch"; launch always writes 1.
     */
    private var needFetch: Int = 0           // 是否需要重拉
    /**
     * Assigned in showFragment; onKeyDown checks isInitialized because an early finish or a failed
     * createFragment leaves it unset.
     */
    private lateinit var fragment: Fragment

    /**
     * The bundle keys match the Uri query keys. position is stored as a Long, which is what
     * ShortVideoListFragment.onViewInflated casts params["position"] to.
     */
    private fun createFragment(): Fragment {
        val listFragment = ShortVideoListFragment()
        val dataSourceConfig = DataSourceConfig.Builder(ListConfigs.getDefault())
            .setParams(
                bundleOf(
                    "game_id" to gameId,
                    "iid" to videoIid,
                    "position" to position,
                    "user_id" to userId,
                    "vid" to vid,
                    "videourl" to videoUrl,
                    "needfetch" to needFetch
                )
            )
            .setBeanSourceClazz(VideoFeedLoader::class.java)
            .setHitBottomClazz(ShortBottomItem::class.java)
            .build()
        listFragment.arguments = dataSourceConfig.toBundle()
        return listFragment
    }

    private fun setupActionBar() {
        // The page background and the action bar use the same colour resource, C7.
        contentView.setBackgroundColor(context.resources.getColor(MomentColorIds.C7))
        setBackButtonImage2(MomentDrawableIds.actionbar_back_white)
        setActionBarBackgroundColor(context.resources.getColor(MomentColorIds.C7))
        // The listener finishes the page, but the back button is hidden right after, so back
        // presses arrive through onKeyDown instead.
        setBackButtonListener(object : SimpleActionBarView.BackButtonClickListener {
            override fun onBackClick() {
                activity.finish()
            }
        })
        actionBarView?.setBackButtonVisible(false)
    }

    private fun showFragment() {
        try {
            val fr = createFragment()
            // Stored before the commit so onKeyDown can forward keys to the fragment as soon as it
            // exists.
            fragment = fr
            // Fills the content_view_stub of activity_base, so setContentView must run first.
            supportFragmentManager.beginTransaction().replace(MomentViewIds.content_view_stub, fr).commit()
        } catch (e: Exception) {
            e.printStackTrace()
            // If the fragment cannot be built or committed, the page closes instead of staying
            // empty.
            finish()
        }
    }

    /**
     * Returns false only when the intent or its Uri is missing. An exception while parsing is
     * logged and the method still returns true, so any field not yet reached keeps its default.
     */
    private fun parseIntent(intent: Intent?): Boolean {
        val uri = intent?.data ?: return false
        try {
            videoIid = uri.getQueryParameter("iid")
            // userId comes from the session service, not from the Uri. A value that is not numeric
            // becomes 0.
            userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId?.toLongOrNull() ?: 0
            gameId = uri.getQueryParameter("game_id")?.toLong() ?: 0
            position = uri.getQueryParameter("position")?.toLong() ?: 0
            // Unlike game_id and position, this value has no null fallback. A missing "needfetch"
            // throws here, is caught below, and leaves vid and videoUrl at "".
            needFetch = uri.getQueryParameter("needfetch").toInt()
            vid = uri.getQueryParameter("vid")
            videoUrl = uri.getQueryParameter("videourl")
        } catch (e: Exception) {
            val msg = Log.getStackTraceString(e)
            Logger.error("ShortVideoListActivity", msg)
        }
        return true
    }

    override fun initDelegate() {
        super.initDelegate()
        if (!parseIntent(intent)) {
            finish()
            return
        }
        // Checked before any layout work. Without the player service the page finishes and shows a
        // toast.
        if (ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java) == null) {
            finish()
            ToastUtils.showToast(AppUtils.getString(MomentResourceIds.player_not_available))
            return
        }
        // The layout is set before setupActionBar and showFragment because both use views from it.
        setContentView(LayoutRes.activity_base)
        setupActionBar()
        showFragment()
    }

    override fun finish() {
        super.finish()
        val service = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        // Runs on every finish, including the early exits in initDelegate. The safe call covers
        // the case where the service is absent.
        service?.resume()
    }


    companion object {
        /** The launch, as the feed's video sections call it (launcher.launch). */
        val launcher get() = this


        /**
         * Always sends an empty vid and videoUrl and needfetch = 1. A non-Activity context needs
         * FLAG_ACTIVITY_NEW_TASK to start an activity. Any failure is only printed.
         */
        fun launch(context: Context, iid: String, gameId: Long, position: Long) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val uri = Uri.parse(buildUri(context, iid, gameId, position, "", "", 1))
                intent.data = uri
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * * iid         视频iid
         * * game_id  所属游戏的game_id
         * * position 视频发布的位置
         *
         */
        private fun buildUri(context: Context, iid: String, gameId: Long, position: Long,
                             videoUrl: String, vid: String, needFetch: Int): String {
            // The scheme comes from a string resource and the authority is fixed. Each query key
            // written here is one that parseIntent reads.
            return Uri.Builder()
                    .scheme(context.resources.getString(MomentResourceIds.app_page_scheme))
                    .authority("ugc_short_video_list")
                    .appendQueryParameter("iid", iid)
                    .appendQueryParameter("game_id", gameId.toString())
                    .appendQueryParameter("position", position.toString())
                    .appendQueryParameter("vid", vid)
                    .appendQueryParameter("videourl", videoUrl)
                    .appendQueryParameter("needfetch", needFetch.toString())
                    .build()
                    .toString()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The cast holds because createFragment only ever creates a ShortVideoListFragment.
        // Returning true stops the activity's own key handling.
        if (::fragment.isInitialized && (fragment as ShortVideoListFragment).handleBackKey(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
