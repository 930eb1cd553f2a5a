package com.tencent.wegame.core.appbase

/** The action-bar page base under the name the web page uses: ActionBarPage (WebViewActivity's base). */
typealias ActionBarBaseActivity = ActionBarPage
