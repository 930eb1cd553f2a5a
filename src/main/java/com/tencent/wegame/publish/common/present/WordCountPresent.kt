package com.tencent.wegame.publish.common.present

import android.widget.EditText
import android.widget.TextView
import com.tencent.wegame.publish.R

/**
 * The publish page's remaining-characters counter: the text's limit less what the text holds, where
 * the provider's characters (the inserted topics) don't count against the limit.
 */
class WordCountPresent(private val editTitleText: EditText,
                       private val editBodyText: EditText,
                       private val remainingText: TextView?) {

    interface WordCountProvider {
        fun getCount(): Int
    }

    private var provider: WordCountProvider? = null

    fun setProvider(provider: WordCountProvider) {
        this.provider = provider
        refresh()
    }

    fun getRemaining(): Int {
        val max = editBodyText.resources.getInteger(R.integer.max_length_count)
        return max - (editBodyText.text.length - (provider?.getCount() ?: 0))
    }

    fun refresh() {
        remainingText?.text = getRemaining().toString()
    }
}
