/*
 * Posted-comment reply data; comment is preset to an empty CommentDetail, whose _id is read from
 * the reply's comment object.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
class PostCommentResponse {
    String content;
    CommentDetail comment = new CommentDetail();
    String gameid;
    String imageUrl;
    OwnerInfo owner_info;
    String topicid;

    @Keep
    class CommentDetail {
        String _id;

        CommentDetail() {
        }
    }

    PostCommentResponse() {
    }
}
