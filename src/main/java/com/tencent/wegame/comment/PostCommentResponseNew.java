/*
 * Wraps a posted-comment payload with a result code and error message.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class PostCommentResponseNew {
    PostCommentResponse data;
    public String errmsg;
    public int result;

    PostCommentResponseNew() {
    }
}
