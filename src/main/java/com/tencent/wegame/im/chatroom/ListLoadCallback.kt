/*
 * Declares two list-loading hooks: one to refresh and one to start loading more.
 */
package com.tencent.wegame.im.chatroom

interface ListLoadCallback {

    fun onRefresh()

    /**
     * 开始加载更多
     */
    fun onLoadMore()

}
