package com.tencent.wegame.face.api

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.service.Service

/**
 * The emoji service: the face panel that types emoji into an input, and text views that show
 * emoji. FaceServiceModule registers the app's implementation, FaceService.
 */
interface FaceServiceProtocol : Service {

    /** Prepares the emoji pages once, when the application starts. */
    fun init(context: Context)

    /**
     * Builds the face panel inside [container]: a tap on an emoji inserts it into [editText] at
     * the cursor. Returns the panel, which the caller shows and hides (EmotionKeyboard).
     */
    fun createFacePanel(fragmentManager: FragmentManager, container: ViewGroup, editText: EditText): View?

    /** Shows [text], emoji included, in [textView]. */
    fun setEmojiText(context: Context, textView: TextView, text: CharSequence)

    /** As setEmojiText, keeping the spans of [text] (links, highlights) editable in the view. */
    fun applyEmojiText(context: Context, textView: TextView, text: CharSequence)

    /** As setEmojiText, for feed content. */
    fun setFaceText(context: Context, textView: TextView, text: CharSequence)
}
