/*
 * Creates a game list in the given parent ViewGroup and may return an ActionCallback or null.
 */
package com.tencent.wegame.service.business

import android.view.ViewGroup
import app.service.Service

interface GameStoreServiceProtocol : Service {
    fun createGameListFragment(parent: ViewGroup, type: Int, position: Int, id: Long): ActionCallback?
}
