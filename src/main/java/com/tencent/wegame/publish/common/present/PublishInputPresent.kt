/*
 * Wires the publish screen's editors and attachment sections together. The init block focuses the
 * content editor, requests the soft input, inflates the face panel and attaches an
 * EmotionKeyboard. Child presenters for topics, photos, video, vote, moment type and word count
 * exist only after their init* methods run; before that the getters return empty defaults and the
 * event handlers do nothing. The instance registers on the event bus in init and routes video,
 * vote, category and topic events to those children. The read-only accessors gather the post data,
 * and release unregisters the bus and the children.
 */
package com.tencent.wegame.publish.common.present

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager as ArkServiceManager
import com.tencent.wegame.core.utils.CollectionUtils as CollectionHelper
import com.tencent.privaza.i.EventBus as AppEventBus
import com.tencent.privaza.i.Subscribe as TopicSubscribe
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.face.keyboard.EmotionKeyboard
import com.tencent.wegame.publish.PublishModule
import com.tencent.wegame.publish.R
import com.tencent.wegame.publish.event.TextChangedEvent
import com.tencent.wegame.publish.flags.FlagWrapper
import com.tencent.wegame.publish.moment.type.CategoryTag
import com.tencent.wegame.publish.moment.type.CategoryTagChangedEvent
import com.tencent.privaza.publish.topic.TopicSelectedEvent
import com.tencent.privaza.publish.vote.VoteInfoHolder
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.privaza.service.business.cloudvideo.CloudVideoServiceProtocol
import com.tencent.privaza.i.Subscribe

class PublishInputPresent(private val context: FragmentActivity,
                          private val parent: ViewGroup,
                          editContentView: View,
                          editText: EditText) {

    private val contentEditText: EditText = editText
    private var titleEditText: EditText? = null
    private var faceKeyboardSwitch: View? = null
    var keyboard: EmotionKeyboard? = null
        private set

    private var topicPresent: TopicEditPresent? = null
    private var photoPresent: PhotoGridPresent? = null
    private var videoPresent: SelectedVideoPresent? = null
    private var votePresent: VoteCardPresent? = null
    private var momentTypePresent: MomentTypePresent? = null
    private var wordCountPresent: WordCountPresent? = null

    init {
        // 注意编辑框获取焦点是输入框弹起的前提
        contentEditText.isFocusableInTouchMode = true
        contentEditText.isFocusable = true
        contentEditText.requestFocus()
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.showSoftInput(contentEditText, 0)
        // 表情面板
        LayoutInflater.from(context).inflate(R.layout.input_face_main, parent, true)
        // getService may return null, in which case facePanel is null and the switch below is
        // hidden.
        val facePanel = ArkServiceManager.getService(FaceServiceProtocol::class.java)?.
                createFacePanel(context.supportFragmentManager, parent.findViewById(R.id.input_face_main), contentEditText)
        facePanel?.visibility = View.GONE
        faceKeyboardSwitch = parent.findViewById(R.id.face_keyboard_switch)
        // The switch is shown only when the face service exists.
        if (ArkServiceManager.getService(FaceServiceProtocol::class.java) == null) {
            faceKeyboardSwitch?.visibility = View.GONE
        } else {
            faceKeyboardSwitch?.visibility = View.VISIBLE
        }
        // 键盘
        keyboard = EmotionKeyboard.attach(context)
                .setEmotionView(facePanel)
                .setContentView(editContentView)
                .setEditText(contentEditText)
                .setTriggerView(faceKeyboardSwitch)
                .setAutoShowInput(false)
                .setEditTextProvider(object : EmotionKeyboard.EditTextProvider {
                    // The keyboard takes its current target from this provider. It is the video
                    // title only while that view has focus, and the content editor otherwise;
                    // videoPresent is null until initVideoSelect runs.
                    override fun getEditText(): EditText? {
                        if (videoPresent?.editTitleView?.isFocused == true) {
                            return videoPresent!!.editTitleView
                        }
                        return this@PublishInputPresent.contentEditText
                    }
                })
                .applyWindowMode()

        // Registration must be matched by release, which calls unregister.
        AppEventBus.getDefault().register(this)
    }

    fun initPhotoSelect(photoGridRecyclerview: RecyclerView, editTitleText: EditText, photos: MutableList<String>?) {
        val selectPhotoView = parent.findViewById<View>(R.id.take_or_select_photo)
        photoPresent = PhotoGridPresent(context, photoGridRecyclerview, selectPhotoView, photos)
        photoPresent?.emotionKeyboard = keyboard
        // Photo-grid intent results are passed to videoPresent, so they are dropped if
        // initVideoSelect has not run.
        photoPresent?.intentListener = (object : PhotoGridPresent.IntentResultListener {
            override fun onIntentResult(data: Intent) {
                videoPresent?.handleResultIntent(data)
            }
        })
        titleEditText = editTitleText
    }

    fun initTopicSelect(selectTopicView: View, selectedTopics: List<String>?, gameId: Int) {
        topicPresent = TopicEditPresent(context, contentEditText, selectTopicView, selectedTopics, gameId)
    }

    @Subscribe
    fun onSelectedVideoEvent(selectedVideoEvent: FlagWrapper) {
        // true disables the face switch and moves focus to the title editor set in
        // initPhotoSelect; false re-enables the switch.
        faceKeyboardSwitch?.isEnabled = !selectedVideoEvent.value
        if (selectedVideoEvent.value) {
            titleEditText?.requestFocus()
        }
    }

    fun initVideoSelect(videoItem: View, editTitleView: EditText, editDividerLineView: View) {
        val selectVideoView = parent.findViewById<View>(R.id.take_or_select_video)
        videoPresent = SelectedVideoPresent(context, videoItem, selectVideoView, editTitleView, editDividerLineView)
        videoPresent?.setEmotionKeyboard(keyboard)
        // The video entry is hidden when moment posting is off or the cloud video service is
        // missing, although videoPresent is still created above.
        if (!PublishModule.momentPostEnabled || ArkServiceManager.getService(CloudVideoServiceProtocol::class.java) == null) {
            val takeOrSelectVideo = parent.findViewById<View>(R.id.take_or_select_video)
            takeOrSelectVideo.visibility = View.GONE
        }
    }

    fun getVideoPresent(): SelectedVideoPresent? {
        return videoPresent
    }

    @Subscribe
    fun onCreateVoteInfoEvent(createVoteInfoEvent: VoteInfoHolder) {
        // The bean stored here is what selectedVote and hasContent read.
        votePresent?.voteCardBean = createVoteInfoEvent.getVoteInfo()
    }

    @TopicSubscribe(topic = "DeleteVoteInfoEvent")
    fun onDeleteVoteInfoEvent() {
        // This handler is matched by topic string rather than by event type, and clears the vote.
        votePresent?.voteCardBean = null
    }

    @Subscribe
    fun onSelectMomentTypeEvent(selectMomentTypeEvent: CategoryTagChangedEvent) {
        // setSelectedTag rebuilds the tag from its id and name only.
        momentTypePresent?.setSelectedTag(selectMomentTypeEvent.categoryTag)
    }

    @Subscribe
    fun onSelectedTopic(selectedTopic: TopicSelectedEvent) {
        topicPresent?.insertTopic(selectedTopic.topic)
    }

    fun initVoteSelect(selectVoteView: View, selectedVoteLayoutView: View, videoViewHeight: Int) {
        votePresent = VoteCardPresent(context, selectVoteView, selectedVoteLayoutView, videoViewHeight)
    }

    fun initMomentType(gameId: String, categoryId: String, categoryName: String) {
        // The moment type presenter finds its label under parent and dismisses its tip when
        // contentEditText changes.
        momentTypePresent = MomentTypePresent(context, parent, gameId, categoryId, categoryName, contentEditText)
    }

    fun initEditors(editTitleText: EditText, editBodyText: EditText) {
        val remainingText = parent.findViewById<TextView>(R.id.remaining)
        wordCountPresent = WordCountPresent(editTitleText, editBodyText, remainingText)
        wordCountPresent?.setProvider(object : WordCountPresent.WordCountProvider {
            override fun getCount(): Int {
                // Topic characters count as 0 until initTopicSelect has created topicPresent.
                return topicPresent?.getTopicCharCount() ?: 0
            }
        })
        bindTextWatchers(editTitleText)
        editTitleText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // Touching the title hands the event to the keyboard and disables the face switch.
                // Within this class, only onSelectedVideoEvent(false) enables it again. Returning
                // false keeps the EditText's own touch handling.
                keyboard?.handleTouch(event)
                faceKeyboardSwitch?.isEnabled = false
                return false
            }
        })
        bindTextWatchers(editBodyText)
    }

    private fun bindTextWatchers(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Every change posts a TextChangedEvent and refreshes the counter; focus changes
                // also refresh it.
                AppEventBus.getDefault().post(TextChangedEvent())
                wordCountPresent?.refresh()
            }
        })
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            wordCountPresent?.refresh()
        }
    }

    fun getContentEditText(): EditText {
        return contentEditText
    }

    fun getFaceKeyboardSwitch(): View? {
        return faceKeyboardSwitch
    }

    fun getSelectedPhotos(): List<String> {
        // With no photo presenter a new empty list is returned.
        return photoPresent?.selectedPhotos ?: mutableListOf()
    }

    val videoPath: String get() {
        // This is an empty string when no video is selected, which hasContent treats as no video.
        return videoPresent?.selectedVideo?.filePath?: ""
    }

    val videoTitle: String get() {
        return videoPresent?.sourceType?: ""
    }

    val videoDuration: Int get() {
        return videoPresent?.selectedVideo?.screenOrientation?:0
    }

    fun getSelectedTopics(): List<String> {
        return topicPresent?.getTopicIds() ?: mutableListOf()
    }

    val selectedVote: VoteCardBuilderBean? get() {
        return votePresent?.voteCardBean
    }

    val momentType: CategoryTag? get() {
        return momentTypePresent?.getSelectedTag()
    }

    fun getWordCounter(): WordCountPresent? {
        return wordCountPresent
    }

    fun getTopicPresent(): TopicEditPresent? {
        return topicPresent
    }

    fun hasContent(): Boolean {
        // The result is true if any one of text, video path, photos or vote is present. Example:
        // empty text, no video, one photo and no vote gives true. Text counts even when it is only
        // spaces or topics.
        val textEmpty = TextUtils.isEmpty(contentEditText.text.toString())
        val videoEmpty = TextUtils.isEmpty(videoPath)
        val voteEmpty = votePresent?.voteCardBean == null
        return !(textEmpty
                && videoEmpty
                && CollectionHelper.isEmpty(getSelectedPhotos())
                && voteEmpty)
    }

    fun isContentBlank(): Boolean {
        // Each topic name is removed, then every space. Example: "#A# hi" with topic "#A#" becomes
        // " hi", then "hi", so it is not blank. Only ' ' is stripped; tabs and newlines remain.
        var content = contentEditText.text.toString()
        topicPresent?.getTopicNames()?.forEach {
            content = content.replace(it, "")
        }
        return content.replace(" ", "").isEmpty()
    }

    fun release() {
        AppEventBus.getDefault().unregister(this)
        videoPresent?.unregister()
        photoPresent?.unregister()

        // This also dismisses the moment-type tip and unregisters its keyboard listener.
        momentTypePresent?.release()
    }

    fun hideKeyboard() {
        keyboard?.hideEmotionPanel()
    }

    fun isKeyboardShowing(): Boolean {
        // Returns false when no keyboard is attached.
        return keyboard?.isSoftInputShown?: false
    }

}
