/*
 * Request fields carrying an action code for one comment in a topic.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class PostCommentRemarkRecordRequest {
    int action;
    String cmt_id;
    int is_topic_owner;
    String topicid;

    PostCommentRemarkRecordRequest() {
    }
}
