/*
 * A single no-argument callback; GameStoreServiceProtocol.createGameListFragment may return one or
 * null.
 */
package com.tencent.wegame.service.business

interface ActionCallback {
    fun onAction()
}
