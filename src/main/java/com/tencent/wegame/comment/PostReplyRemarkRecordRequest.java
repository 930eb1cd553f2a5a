/*
 * Request fields carrying an action code for one reply in a topic, with a total_up count.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class PostReplyRemarkRecordRequest {
    int action;
    String reply_id;
    String topicid;
    int total_up;

    PostReplyRemarkRecordRequest() {
    }
}
