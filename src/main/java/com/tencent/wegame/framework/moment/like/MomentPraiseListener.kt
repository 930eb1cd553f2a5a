package com.tencent.wegame.framework.moment.like

/**
 * Told by MomentLikeManager when a like of the types it registered for changes: changed is false
 * when the server refused the like and the state goes back; type is "1" for moments, "2" for
 * comments; id is the moment (or the comment's topic); params are the ones the like was sent with.
 */
interface MomentPraiseListener {
    fun onPraiseUpdate(changed: Boolean, type: String, id: String, liked: Boolean, count: Int, params: MutableMap<String, Any>?)
}
