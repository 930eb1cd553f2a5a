/*
 * Manages topic tags inside a text field. Typing a # or tapping the topic button opens the topic
 * list page for the game, and each chosen topic is inserted at the cursor as a styled TopicSpan.
 * Insertion first deletes a # just before the cursor so that the span takes its place. The getters
 * read back the TopicSpan objects present in the editable text, so they reflect whatever spans
 * remain after the user's edits.
 */
package com.tencent.wegame.publish.common.present

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.publish.PublishColorRes
import com.tencent.privaza.publish.PublishResourceIds
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import app.log2.Logger
import text.span.replaceSelection
import text.span.topic.TopicSpan

/**
 * 指定文本编辑框中的话题列表
 */
class TopicEditPresent(val context: Context,
                       private val editText: EditText,
                       private val selectTopicView: View,
                       topics: List<String>?,
                       private val gameId: Int) {
    private val logTag = "SelectedTopicPresent"

    /**
     * 光标前的一个字符
     */
    private val currentTopicText: String
        get() {
            // Returns the single character before the cursor, or empty when the cursor is at 0;
            // for "ab#" with the cursor at 3, offset 2 gives "#".
            val currentText = editText.text.toString()
            val currentCursorOffset = editText.selectionEnd - 1
            if (currentText.length <= currentCursorOffset || currentCursorOffset < 0) {
                return ""
            }

            return currentText.substring(currentCursorOffset, editText.selectionEnd)
        }

    init {
        selectTopicView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openTopicList()

                ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(context, "14002001")
            }
        })

        this.editText.addTextChangedListener(object : TextWatcher {
            // Snapshot of the text before each change, used to tell growth from deletion.
            private var previousText: String = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                Logger.debug(logTag, "beforeTextChanged s:$s")

                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logger.debug(logTag, "onTextChanged s:$s")
            }

            override fun afterTextChanged(s: Editable) {
                Logger.debug(logTag, "afterTextChanged s:$s")

                // Only a change that grows the text and leaves # before the cursor opens the list,
                // so deleting back to an existing # does not reopen it.
                if (s.toString().length > previousText.length && "#" == currentTopicText) {
                    openTopicList()
                }
            }
        })

        // Initial topics are inserted in order at the current selection, before the user has typed
        // anything.
        if (topics != null) {
            for (topic in topics) {
                insertTopic(topic)
            }
        }
    }

    /**
     * 打开话题搜索页
     */
    private fun openTopicList() {
        // The link is the app page scheme followed by topic_list, with this gameId as the query.
        OpenSDK.peekInstance().handle(
            context,
            context.resources.getString(PublishResourceIds.app_page_scheme) + "://topic_list?gameId=" + this.gameId
        )
    }

    /**
     * 去除已经输入的话题前缀字符
     */
    private fun removeTopicSymbol() {
        // Nothing is removed unless the character right before the cursor is #.
        if ("#" != currentTopicText) {
            return
        }

        val currentText = editText.text.toString()
        val currentCursorOffset = editText.selectionEnd - 1
        if (currentText.length <= currentCursorOffset || currentCursorOffset < 0) {
            return
        }

        // This edit also reaches the TextWatcher, but the text shrinks, so the list does not
        // reopen.
        editText.text.replace(currentCursorOffset, currentCursorOffset + 1, "")
    }

    /**
     * 获取插入的话题数量
     */
    fun getTopicCharCount(): Int {
        var topicCharCount = 0
        // Sums the display text lengths of every TopicSpan over the whole text; with no spans the
        // result is 0.
        val tags = editText.editableText.getSpans(0, editText.text.length, TopicSpan::class.java)
        for (tag in tags) {
            topicCharCount += tag.getDisplayText().length
        }
        return topicCharCount
    }

    /**
     * 获取插入的话题列表
     */
    fun getTopicIds(): List<String> {
        val tagsList = ArrayList<String>()
        val tags = editText.editableText.getSpans(0, editText.text.length, TopicSpan::class.java)
        for (tag in tags) {
            // Collects each span's name, not its display text.
            tagsList.add(tag.name)
        }
        return tagsList
    }

    /**
     * 获取插入的话题列表
     */
    fun getTopicNames(): List<String> {
        val tagsList = ArrayList<String>()
        val tags = editText.editableText.getSpans(0, editText.text.length, TopicSpan::class.java)
        for (tag in tags) {
            tagsList.add(tag.getDisplayText().toString())
        }
        return tagsList
    }

    fun insertTopic(topicName: String) {
        removeTopicSymbol()
        // The local is named context, so the field is reached as this.context.
        val context = TopicSpan(topicName)
        context.setForegroundColor(
            this.context.resources.getColor(
                PublishColorRes.C1
            )
        )
        context.setBackgroundColor(
            this.context.resources.getColor(
                PublishColorRes.selected_topic_bg
            )
        )
        val topicNameSpan = context.createSpannable()

        insertSpanIntoText(topicNameSpan)
    }

    private fun insertSpanIntoText(span: CharSequence) {
        val editable = editText.text
        editable.replaceSelection(span)
    }
}
