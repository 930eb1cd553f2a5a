/*
 * Builds a one-line search box, adds it to the given container at full width and content height,
 * and returns it. Its editor listener counts either the keyboard's search action or an Enter press
 * as a search. It then hands the box's current text to the callback and consumes the event, and
 * leaves any other action to the default handling.
 */
package com.tencent.wegame.search

import android.app.Activity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.tencent.privaza.service.business.search.SearchCallback
import com.tencent.privaza.service.business.search.SearchServiceProtocol

/**
 * Puts a one-line search box into the page's container; its search key (or Enter) hands the
 * typed word to the page's callback.
 */
class SearchService : SearchServiceProtocol {
    override fun createSearchBox(activity: Activity, container: ViewGroup, callback: SearchCallback): EditText {
        val box = EditText(activity)
        box.isSingleLine = true
        box.imeOptions = EditorInfo.IME_ACTION_SEARCH
        box.setOnEditorActionListener { view, actionId, event ->
            val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                callback.searchAction(view.text.toString())
                true
            } else {
                false
            }
        }
        container.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return box
    }
}
