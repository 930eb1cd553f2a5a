/*
 * Opens the comment dialog by building a page URI and passing it to the OpenSDK router. The URI's
 * scheme comes from a string resource, and its authority and query parameters carry the game,
 * item, user and comment counts.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.moment.MomentResourceIds

object CommentDialogOpener {
    // 打开评论弹窗
    fun openCommentDialog(
        context: Context?, iid: String, gameId: Long, uid: String,
        commentNum: Int, hotCommentNum: Int
    ) {
        // A null context makes the call do nothing, so no dialog opens.
        if (context == null) {
            return
        }
        // The context must be an Activity because it is cast before handling; any other Context
        // throws ClassCastException here.
        OpenSDK.peekInstance().handle(
            context as Activity,
            Uri.Builder()
                .scheme(
                    context.getString(
                        MomentResourceIds.app_page_scheme
                    )
                )
                .authority("dialog_comment")
                .appendQueryParameter("gameId", gameId.toString())
                .appendQueryParameter("iid", iid)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("comment_num", commentNum.toString())
                .appendQueryParameter("hot_comm_num", hotCommentNum.toString())
                .appendQueryParameter("type", "1")
                .build()
                .toString()
        )
    }
}
