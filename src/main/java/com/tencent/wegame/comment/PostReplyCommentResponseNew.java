/*
 * Wraps posted-reply data with a result code; its message key is errMsg, not errmsg.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class PostReplyCommentResponseNew {
    PostReplyCommentResponse data;
    public String errMsg;
    public int result;

    PostReplyCommentResponseNew() {
    }
}
