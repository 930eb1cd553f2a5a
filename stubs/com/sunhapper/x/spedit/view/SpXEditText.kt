package com.sunhapper.x.spedit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Stand-in for the spedit library's SpXEditText (the rich-text editor for mentions and topics), which no
 * registry serves: the publish page uses it as its text field only, and the topic spans it holds are the
 * app's own (text.span.topic).
 */
open class SpXEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = android.R.attr.editTextStyle) :
        AppCompatEditText(context, attrs, defStyleAttr)
