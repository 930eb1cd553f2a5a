/*
 * Body of the delete call, whose fields become the request's JSON keys.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class DeleteCommentRequest {
    int appid;
    String topicid;
    String _id;
    int type;
    int auth_type;
    int forbid;
}
