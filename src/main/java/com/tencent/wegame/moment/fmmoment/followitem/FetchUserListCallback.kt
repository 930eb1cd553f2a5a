/*
 * Receives the result of the user-list request and, on the callback executor, hands the list to
 * the owning FollowMoreItem. A failure passes null, which the item treats as an empty list.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import app.cache.ResultListener
import app.concurrent.ThreadPools
import retrofit2.Call

class FetchUserListCallback(private val task: FetchUserListTask)
    : ResultListener<GetUserList1Response> {
    override fun onSuccess(call: Call<GetUserList1Response>, response: GetUserList1Response) {
        ThreadPools.getInstance().getCallbackExecutor().execute {
            task.moreItem.setUserList(response.user_list)
        }
    }

    override fun onFailure(call: Call<GetUserList1Response>, errCode: Int, errMsg: String, error: Throwable) {
        ThreadPools.getInstance().getCallbackExecutor().execute {
            task.moreItem.setUserList(null)
        }
    }
}
