/*
 * Gson-shaped reply for one comment's replies: comment_info holds the parent comment, data holds
 * the replies, plus lastpage, server time and a result code.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
class GetReplyCommentListData {
    /**
     * Preset to an empty Comment2, so a missing comment_info key leaves a non-null object.
     */
    Comment2 comment_info = new Comment2();
    List<ReplyComment> data = new ArrayList();
    int lastpage;
    /**
     * Starts at -1, so a reply that omits result keeps -1 rather than 0.
     */
    int result = -1;
    long svr_time;

    @Keep
    static class ReplyComment {
        String id;
        long lasttime;
        int overhead;
        String pic_info;
        int rank;
        public int remark_recode_action;
        int reply_to;
        String reply_to_nick;
        String tgpid;
        int totalreply;
        int totalup;
        int vip;
        OwnerInfo owner_info;
        @SerializedName("content")
        String content_;
        @SerializedName("nick")
        String nick_name;
        @SerializedName("faceurl")
        String header_url;

        ReplyComment() {
        }
    }

    /**
     * Unlike ReplyComment, Comment2 has no nick or faceurl mapping, so the author's name and
     * avatar come only from owner_info.
     */
    @Keep
    class Comment2 {
        String id;
        long lasttime;
        int overhead;
        String pic_info;
        int rank;
        String real_gameid;
        public int remark_recode_action;
        int tgpid;
        long topic_owner_remark;
        int totaldown;
        int totalreply;
        int totalup;
        OwnerInfo owner_info;
        @SerializedName("content")
        String content_;
        int hotreplies;

        Comment2() {
        }
    }
}
