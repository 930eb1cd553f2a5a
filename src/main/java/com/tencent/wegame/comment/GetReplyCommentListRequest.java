/*
 * Request fields naming the app, game, topic and comment, plus rstart/rend range and sorting.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class GetReplyCommentListRequest {
    int appid;
    String cmt_id;
    int gameid;
    int rend;
    int rstart;
    int sorting;
    String topicid;

    GetReplyCommentListRequest() {
    }
}
