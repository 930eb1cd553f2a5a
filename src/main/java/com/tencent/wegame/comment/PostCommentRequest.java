/*
 * Serializable request body for posting a comment: text, picture info array, app and game ids,
 * topic id and an owner flag.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
class PostCommentRequest implements Serializable {
    public int appid;
    public String content;
    public Object[] pic_info;
    public int real_gameid;
    public int topic_owner;
    public String topicid;

    PostCommentRequest() {
    }
}
