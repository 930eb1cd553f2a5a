/*
 * Lets the user write and publish a moment post made of text, a title, photos or a video, topics
 * and an optional vote. On start it reads the intent URI query into a game id, image paths, topics
 * and category fields, then builds a PublishInputPresent that drives the editors and pickers from
 * those values. Publishing checks the network, replaces the submitter, validates the input,
 * reports the start and builds a MomentSender. It then shows a spinner, or a progress dialog when
 * a video is attached, until the submitter calls back. Back presses ask for confirmation while the
 * presenter reports unsent content.
 */
package com.tencent.wegame.publish.moment

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.gson.Gson
import com.sunhapper.x.spedit.view.SpXEditText
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.dialog.CircleProgressDialog
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.view.ThrottleClickListener as ThrottledClickListener
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.publish.PublishModule
import com.tencent.wegame.publish.R
import com.tencent.wegame.publish.common.present.PublishInputPresent
import com.tencent.wegame.publish.common.view.WrapContentRecyclerview
import com.tencent.wegame.publish.upload.PublishCallback
import com.tencent.wegame.publish.upload.PublishSubmitter
import com.tencent.wegame.publish.moment.type.GetGameMomentCategoryTagListProtocol
import com.tencent.wegame.publish.moment.type.GetGameMomentCategoryTagResult
import com.tencent.wegame.publish.moment.type.Param
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import app.log2.Logger
import com.tencent.wegame.core.utils.CollectionUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import retrofit2.Call
import java.io.File
import java.util.Properties

/**
 * Screen state lives in the nullable presenter, submitter and dialog fields; the view properties
 * are looked up on demand rather than stored.
 */
class PublishMomentActivity : BaseActivity() {
    val tag = "PublishMomentActivity"

    //输入相关的起始界面
    private var presenter: PublishInputPresent? = null

    //等待Dialog
    private var loadingDialog: LoadingDialog? = null

    //带进度的Dialog
    private var progressDialog: CircleProgressDialog? = null

    //发布
    private var publisher: PublishSubmitter? = null

    //图片地址参数
    private var imagePaths : MutableList<String> = mutableListOf()

    //话题参数
    private var topics : MutableList<String> = mutableListOf()

    //游戏id
    private var gameId = -1

    /**
     * Both stay empty unless the intent URI carries game_category_id and category_name;
     * hasCategoryInfo needs both to be non-empty.
     */
    private var gameCategoryId = ""
    private var categoryName = ""

    /**
     * Read from the editor on each access, so validation and submit always see the current title.
     */
    private val titleText : String
        get() {
            return editTitle.text.toString()
        }

    private val contentText : String
        get() {
            return editContent.text.toString()
        }

    /**
     * Each of these getters calls findViewById on every access, so they only work after
     * setContentView in initDelegate.
     */
    private val actionBarTitle: TextView
        get() = findViewById(R.id.action_bar_title)

    private val backButton: View
        get() = findViewById(R.id.back)

    private val commitPublishButton: View
        get() = findViewById(R.id.commit_publish)

    private val emotionViewContainer: FrameLayout
        get() = findViewById(R.id.fl_emotionview_main)

    private val contentScrollLayout: ScrollView
        get() = findViewById(R.id.contentScroll)

    private val editContent: SpXEditText
        get() = findViewById(R.id.edit_content)

    private val videoSelectContent: View
        get() = findViewById(R.id.video_item)

    private val editTitle: EditText
        get() = findViewById(R.id.edit_title)

    private val titleEditDivider: View
        get() = findViewById(R.id.edit_title_divider)

    private val photoGrid: WrapContentRecyclerview
        get() = findViewById(R.id.photo_grid)

    private val topicSelector: View
        get() = findViewById(R.id.select_topic)

    private val voteSelector: View
        get() = findViewById(R.id.select_vote)

    private val voteInfoLayout: View
        get() = findViewById(R.id.select_vote_layout)

    override fun getPageName(): String = "publish_moment"
    override fun isImmersiveStatusBar(): Boolean = true

    /**
     * Order matters: the layout must be set before the view getters are used, and
     * parseIntentParams must fill gameId, imagePaths and topics before initViews passes them to
     * the presenter.
     */
    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.wg_publish_moment)
        parseIntentParams()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter is released before the dialogs; both fields may still be null if setup
        // stopped early.
        presenter?.release()

        releaseDialogs()

    }

    private fun initViews() {
        initActionBar()

        // The presenter receives the same imagePaths and topics lists that parseIntentParams
        // filled, plus gameId, so those must be ready first.
        presenter = PublishInputPresent(this, emotionViewContainer,
                contentScrollLayout, editContent)
        presenter?.initVideoSelect(videoSelectContent, editTitle, titleEditDivider)
        presenter?.initPhotoSelect(photoGrid, editTitle, imagePaths)
        presenter?.initEditors(editTitle, editContent)
        presenter?.initTopicSelect(topicSelector, topics, gameId)
        presenter?.initVoteSelect(voteSelector, voteInfoLayout, gameId)

        // Runs after the presenter exists because both branches end in presenter?.initMomentType.
        loadCategoryTags()

        // Makes the title editor render bold through its paint rather than through a typeface.
        val tp = editTitle.getPaint()
        tp.isFakeBoldText = true
    }

    private fun initActionBar() {
        actionBarTitle.text = AppUtils.getString(R.string.publish_moment_activity)

        // finish is skipped when tryShowExitConfirm has opened the confirmation dialog; that
        // dialog finishes the activity itself.
        backButton.setOnClickListener {
            if(!tryShowExitConfirm()) {
                finish()
            }
        }
        // When voteCardEnabled is true and feedPostEnabled is false, a notice is shown and nothing
        // is published.
        commitPublishButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onClickThrottled(v: View) {
                //功能开关不满足时弹出提示，不发布
                if (PublishModule.voteCardEnabled && !PublishModule.feedPostEnabled) {
                    PublishModule.showNotifyDialog(context)
                    return
                }
                publish()
            }
        })
    }

    /**
     * With both category fields from the intent the moment type is set at once; otherwise the tag
     * list for this game is fetched first.
     */
    private fun loadCategoryTags() {
        if (hasCategoryInfo()) {
            presenter?.initMomentType(gameId.toString(), gameCategoryId, categoryName)
        } else {
            // The query lists only the current game; if the reply has at least one tag,
            // initMomentType gets the same, possibly empty, category id and name. A failed request
            // is ignored, so the moment type stays unset.
            val getGameMomentCategoryTagListProtocol = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetGameMomentCategoryTagListProtocol::class.java)
            val user_id = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            val gameIds = ArrayList<String>()
            gameIds.add(gameId.toString())
            val callback = getGameMomentCategoryTagListProtocol.getCategoryTagList(Param(user_id, gameIds,1,1))
            val resultListener = object : ResultListener<GetGameMomentCategoryTagResult> {
                override fun onSuccess(call: Call<GetGameMomentCategoryTagResult>, response: GetGameMomentCategoryTagResult) {
                    if (response.gameMomentCategoryTagList.size > 0) {
                        presenter?.initMomentType(gameId.toString(), gameCategoryId, categoryName)
                    }
                }

                override fun onFailure(call: Call<GetGameMomentCategoryTagResult>, errorCode: Int, errorMsg: String, result: Throwable) {
                }
            }
            val requestCall = callback.request()
            // The cache key comes from the built request and an empty extra string, so identical
            // queries share one cached result.
            val cacheKey = RetrofitCacheHttp.cacheKeyFor(requestCall, "")
            RetrofitCacheHttp.requestWithCallback(callback, CacheMode.CacheThenNetwork, resultListener, GetGameMomentCategoryTagResult::class.java, cacheKey)
        }
    }

    /**
     * Does nothing without intent data, leaving gameId at -1 and the lists and category fields
     * empty.
     */
    private fun parseIntentParams() {
        if (intent.getData() != null) {
            try {
                //游戏id
                val game_id = intent.getData().getQueryParameter("game_id")
                // A missing game_id gives 0; a non-numeric one throws, is caught below, and skips
                // the image and topic parsing.
                gameId = if (game_id != null) Integer.parseInt(game_id) else 0

                //图片地址
                val img_paths_json = intent.getData().getQueryParameter("img_paths")
                try {
                    if (!TextUtils.isEmpty(img_paths_json)) {
                        // The query value is a JSON array, e.g. ["/a.jpg","/b.jpg"]; malformed
                        // JSON is caught and logged, leaving imagePaths unchanged.
                        val list_ = Gson().fromJson<ArrayList<String>>(img_paths_json, ArrayList::class.java)
                        imagePaths.addAll(list_)
                        Logger.info(tag, "parseParam " + img_paths_json)
                    }
                } catch (e: Throwable) {
                    Logger.error(e)
                }

                //话题
                val topics_json = intent.getData().getQueryParameter("topics")
                try {
                    if (!TextUtils.isEmpty(topics_json)) {
                        // Same handling as the image paths: an empty parameter is skipped, and bad
                        // JSON is logged while topics is left as it was.
                        val list_ = Gson().fromJson<ArrayList<String>>(topics_json, ArrayList::class.java)
                        topics.addAll(list_)
                        Logger.info(tag, "parseParam " + topics)
                    }
                } catch (e: Throwable) {
                    Logger.error(e)
                }

            } catch (e: Throwable) {
                Logger.error(e)
            }

            // Read outside the try, so the category fields are still set when game_id failed to
            // parse.
            gameCategoryId = intent.getData().getQueryParameter("game_category_id") ?: ""
            categoryName = intent.getData().getQueryParameter("category_name") ?: ""
        }
    }

    private fun hasCategoryInfo(): Boolean {
        return !TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(gameCategoryId)
    }

    /**
     * Order: network check, replace submitter, validate, report, build the sender, show a dialog,
     * submit.
     */
    private fun publish() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(AppUtils.getString(R.string.no_net_work_2))
            return
        }

        // Any earlier submission is cancelled before validation, so even a rejected retry drops
        // the previous upload.
        publisher?.cancel()
        publisher = PublishSubmitter()

        //内容检测，判断当前内容发布是否合法。
        if (!validateContent()) {
            return
        }

        Logger.info(tag, "publish start")

        reportPublishStart()

        //获取用户的token.
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        // The session user id is what is passed as the token.
        val token = sessionService.userId

        //准备发送内容。
        val videoPath = presenter?.videoPath ?: ""
        // Without a presenter, topics default to an empty list and the vote and moment type to
        // null.
        val m = MomentSender(this,
                token,
                contentText,
                gameId,
                presenter?.getSelectedTopics() ?: ArrayList(),
                if (presenter != null) presenter!!.selectedVote else null,
                if (presenter != null) presenter!!.momentType else null
                )

        //是否有视频？
        //显示对话框
        val hasVideo = !TextUtils.isEmpty(videoPath)
        // A non-empty video path chooses the progress dialog; otherwise the plain loading dialog
        // is shown.
        showDialog(hasVideo)

        //发布
        val callback = object : PublishCallback {
            // On success the dialogs close before finish, and the event bus string lets other
            // screens react to the new post.
            override fun onSuccess(new_iid: String) {
                Logger.info(tag, "publish success new_iid:$new_iid")
                ToastUtils.showToast(AppUtils.getString(R.string.publish_moment_activity_4))
                EventBus.getInstance().post("PublishMomentSuccess")
                hideDialogs()
                reportPublishSuccess(new_iid)
                finish()
            }

            // An empty server message falls back to the generic failure string; the screen stays
            // open so the user can retry.
            override fun onFailure(code: Int, msg: String) {
                Logger.error(tag, "publish failed code:$code, msg:$msg")
                //提示失败
                ToastUtils.showToast(if (TextUtils.isEmpty(msg)) AppUtils.getString(R.string.publish_moment_activity_5) else msg)
                //隐藏loading
                hideDialogs()
            }

            // Progress is only shown for video uploads; photo and text posts keep the spinner.
            override fun onProgress(progress: Int, total: Int) {
                Logger.error(tag, "progress progress:$progress, total:$total")
                if (hasVideo) {
                    progressDialog?.setMaxProgress(total)
                    // The bar's maximum is total, while the label shows progress as a percentage
                    // of total.
                    val percent = if (total > 0) (progress.toLong() * 100 / total).toInt() else 0
                    // Example: progress 512 of total 2048 gives 51200 / 2048 = 25, shown as 25%;
                    // widening to Long keeps progress * 100 from overflowing Int for large byte
                    // counts.
                    progressDialog?.updateProgress(progress, percent.toString() + "%")
                }
            }
        }
        // publisher was assigned just above, so the non-null assertion holds; without a presenter
        // the photos are empty and videoDuration is 0.
        publisher!!.submit(this,
                presenter?.getSelectedPhotos() ?: ArrayList<String>(),
                videoPath,
                titleText,
                if (presenter != null) presenter!!.videoDuration else 0,
                m,
                callback)

    }

    /**
     * Photos take precedence over a video when reporting the type; with neither, the post is
     * reported as text.
     */
    private fun reportPublishStart() {
        //上报发布事件
        val params = Properties()
        params.setProperty("position", "1")
        //动态类型，text文字、image图片、video视频
        if (!CollectionUtils.isEmpty(presenter?.getSelectedPhotos())) {
            params.setProperty("type", "image")
        } else if (!TextUtils.isEmpty(presenter?.videoPath)){
            params.setProperty("type", "video")
            params.setProperty("video_source", presenter!!.videoTitle)
        } else {
            params.setProperty("type", "text")
        }
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(this, "14001013", params)
    }

    /**
     * Check order: length limit for every post, then photos pass at once, then video rules, then
     * text rules for posts without media.
     */
    private fun validateContent(): Boolean {
        val content = contentText
        val text = content.trim()
        // 输入动态字数超出上限自动提示错误
        if (text.length > context.resources.getInteger(R.integer.max_length_count)) {
            ToastUtils.showToast(AppUtils.getString(R.string.publish_moment_activity_1))
            return false
        }

        // 带图片的动态无需其他校验
        if (!CollectionUtils.isEmpty(presenter?.getSelectedPhotos())) {
            return true
        }

        val videoPath = presenter?.videoPath
        if (!TextUtils.isEmpty(videoPath)) {
            val videoFile = File(videoPath)
            // 300 * 1024 * 1024 = 314,572,800 bytes; File.length returns 0 for a missing file, so
            // such a path passes this check.
            if (videoFile.length() > 300 * 1024 * 1024) {//300M

                ToastUtils.showToast(AppUtils.getString(R.string.video_bean_item_1))
                return false
            }

            // The title length is counted untrimmed: 4 characters is rejected, 5 through 25 are
            // accepted, 26 is rejected.
            if (titleText.length < 5 || titleText.length > 25) {
                ToastUtils.showToast(AppUtils.getString(R.string.publish_moment_activity_2))
                return false
            }

        } else {
            // A selected vote makes a text-free post valid, so the empty-text checks below are
            // skipped.
            if (presenter?.selectedVote != null) {
                return true
            }

            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast(AppUtils.getString(R.string.publish_moment_activity_3))
                return false
            }
            //图文帖子只有话题，不提交
            if (presenter != null && presenter!!.isContentBlank()) {
                ToastUtils.showToast(getString(R.string.publish_has_only_topic))
                return false
            }
        }



        return true
    }

    //检测是否有未发布的内容。
    private fun hasDraft(): Boolean {
        // Asserts presenter is non-null, so this requires initViews to have run.
        return presenter!!.hasContent()
    }

    //检测是否有未发布的内容确认用户是否退出
    private fun tryShowExitConfirm(): Boolean {
        // Returns true when the dialog was shown, telling callers not to finish or run the default
        // back handling.
        if (hasDraft()) {
            showExitDialog()
            return true
        }
        return false
    }

    //显示退出时提交对话框
    private fun showExitDialog() {
        // The keyboard is hidden first so it does not stay over the dialog.
        presenter?.hideKeyboard()

        val dialog = DialogBuilder(context)
        dialog.setPositiveText(AppUtils.getString(R.string.ok))
        dialog.setTitle(AppUtils.getString(R.string.publish_moment_activity_7))
        dialog.setMessage(AppUtils.getString(R.string.publish_moment_activity_8))

        dialog.setPositiveListener(object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                dialog.dismiss()
                // Qualified so the activity, not the listener object, is finished.
                this@PublishMomentActivity.finish()
            }
        })
        dialog.setNegativeListener(DismissOnClickListener(dialog))

        dialog.show()
    }

    /**
     * Nested class, so it holds only the dialog builder and no reference to the activity.
     */
    private class DismissOnClickListener(val dialog: DialogBuilder) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Each dialog is created once and reused on later publishes; dismissing it, including through
     * hideDialogs, cancels the submitter only while its isUploading is true.
     */
    private fun showDialog(isVideo: Boolean) {
        if (!isVideo) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
                loadingDialog!!.setCanceledOnTouchOutside(false)
                loadingDialog!!.setTitle(AppUtils.getString(R.string.publish_moment_activity_6))
                loadingDialog!!.setOnDismissListener {
                    if (publisher != null && publisher!!.isUploading) {
                        publisher!!.cancel()
                    }
                }
            }
            loadingDialog?.show()
        } else {
            if (progressDialog == null) {
                progressDialog = CircleProgressDialog(this)
                progressDialog!!.setCanceledOnTouchOutside(false)
                progressDialog!!.setTitle(AppUtils.getString(R.string.publish_moment_activity_6))
                progressDialog!!.setOnDismissListener {
                    if (publisher != null && publisher!!.isUploading) {
                        publisher!!.cancel()
                    }
                }
            }
            progressDialog?.show()
        }
    }

    /**
     * Unlike hideDialogs, this also clears the fields, so it belongs in onDestroy where the
     * dialogs are not reused.
     */
    private fun releaseDialogs() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    /**
     * Keeps the dialog objects for reuse on the next publish attempt.
     */
    private fun hideDialogs() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    private fun reportPublishSuccess(new_iid: String) {
        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        val ctx = context
        val properties = Properties()
        properties.put("content_id", new_iid)
        // put stores gameId as an Int object, unlike the setProperty string values in
        // reportPublishStart.
        properties.put("gameid", gameId)
        reportService.traceEvent(ctx, "14008008", properties)
    }


    /**
     * While the keyboard is showing, BACK is consumed without leaving; then a draft triggers the
     * confirmation; otherwise default handling closes the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (presenter!!.isKeyboardShowing()) {
                return true
            }

            if (tryShowExitConfirm()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
