/*
 * Payload carried inside DataWrap by the delete call, alongside a gameid value.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class DeleteCommentResponse {
    String _id;
    String gameid;
    String topicid;
    int type;
    int auth_type;
    int forbid;
}
