/*
 * Single callback that divider items call from refresh to restart their feed.
 */
package com.tencent.privaza.feeds

interface RefreshCallback {
    fun onRefresh()
}
