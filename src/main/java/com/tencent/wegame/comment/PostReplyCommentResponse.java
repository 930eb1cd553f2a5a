/*
 * Posted-reply data; reply is preset to an empty Reply whose _id comes from the reply object, with
 * author info in owner_info.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class PostReplyCommentResponse {
    public String cmt_id;
    public String content;
    public String imageUrl;
    public String iid;
    public String reply_to;
    public Reply reply = new Reply();
    OwnerInfo owner_info;

    @Keep
    public static class Reply {
        String _id;

    }


}
