/*
 * Fetches one page of like messages from the notification service and hands it to MsgListPager for
 * paging.
 */
package com.tencent.wegame.messagebox.model

import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import lib.common.list.adapter.core.DsContext

/** The like messages list (LikeMsgListActivity): the user's posts and comments others liked, newest first. */
class LikeMsgListSource : DataLoader {
    override fun load(context: DsContext?, init: Boolean, more: Boolean, cursor: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        // Only a more-load resumes, at the prior page's end offset; init, refresh or a non-Int
        // cursor start at 0.
        val param = MsgListParam(MsgListParam.TYPE_LIKE, if (more) cursor as? Int ?: 0 else 0)
        val call = CoreContext.getRetrofit(ServiceType.NOTIFICATION_MSG).create(MsgListProtocol::class.java).queryLikeMsg(param)
        MsgListPager.load(call, param, callback)
    }
}
