package com.tencent.privaza.im.contact.item

import java.lang.ref.WeakReference

/**
 * Fills the user search page's list (ContactListFragment) with the users found for the word typed
 * into the page's search box: search() loads a ready list at once; a word that comes before its list
 * is ready waits, and load(), which the list calls once ready, loads it then.
 */
internal object ContactListLoader {
    private var waiting: Pair<WeakReference<ContactListFragment>, String>? = null

    fun search(list: ContactListFragment, word: String) {
        val adapter = list.adapter
        if (adapter == null) {
            waiting = WeakReference(list) to word
            return
        }
        // The list's loader (SearchUserDataSource) and its rows read the word from the list's context.
        adapter.putContextData("search_word", word)
        adapter.eventBus.dispatch(list, "_evt_center_loading_to_refresh", null)
    }

    fun load() {
        val (list, word) = waiting ?: return
        waiting = null
        list.get()?.let { search(it, word) }
    }
}
