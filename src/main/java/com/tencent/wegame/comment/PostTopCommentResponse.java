/*
 * Result code defaulting to -1, plus a private holder for the returned comment and topic ids.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class PostTopCommentResponse {
    TopCommentInfo data;
    int result = -1;

    @Keep
    private class TopCommentInfo {
        String cmt_id;
        String topicid;

        private TopCommentInfo() {
        }
    }
}
