/*
 * Like source that does nothing and reports result 0 to the callback at once, on the caller's
 * thread.
 */
package com.tencent.wegame.comment

import com.tencent.wegame.framework.moment.like.MomentCallback
import com.tencent.wegame.framework.moment.like.MomentFeed

class EmptyMomentDataSource : MomentFeed {
    override fun sendLike(topicId: String?, fetchNext: Boolean, params: Map<String, Any?>?, callback: MomentCallback) {
        callback.onResult(0)
    }

}
