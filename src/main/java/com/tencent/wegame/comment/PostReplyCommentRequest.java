/*
 * Serializable request body for posting a reply, carrying the parent comment id, text under the
 * JSON key content, picture info and reply target fields.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
class PostReplyCommentRequest implements Serializable {
    public String atlist;
    public String cmt_id;
    @SerializedName("content")
    public String content_;
    public Object[] pic_info;
    public int appid;
    public String reply_to;
    public String reply_id;
    public String topic_owner;
    public String topicid;
    public int real_gameid;

    PostReplyCommentRequest() {
    }

    /**
     * Just calls Object's toString, printing the class name and hash, not the fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
