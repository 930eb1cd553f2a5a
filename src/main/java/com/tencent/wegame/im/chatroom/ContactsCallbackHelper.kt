package com.tencent.wegame.im.chatroom

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItem

/** The one-to-one chat's list update: the messages become the list's items, changes go out as a diff (applyDiff). */
object ContactsCallbackHelper {
    fun diff(
        adapter: DsAdapterBase,
        context: Context,
        beans: List<Any>,
        diffCallbackProvider: (old: List<DsItem>, new: List<DsItem>) -> DiffUtil.Callback
    ) = adapter.applyDiff(context, beans, diffCallbackProvider)
}
