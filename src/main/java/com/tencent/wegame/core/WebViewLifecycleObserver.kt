/*
 * A marker type for LifecycleObserver implementations such as WebFragmentProxyObserver.
 */
package com.tencent.wegame.core

import androidx.lifecycle.LifecycleObserver

interface WebViewLifecycleObserver : LifecycleObserver
