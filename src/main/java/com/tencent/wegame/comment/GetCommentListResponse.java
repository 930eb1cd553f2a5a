/*
 * Gson-shaped reply for a page of comments: lastpage and server time, then each comment with its
 * vote and reply counts, author info and a nested block of its replies with their own paging
 * values.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
class GetCommentListResponse {
    int lastpage;
    long svr_time;
    /**
     * Starts as an empty list, so a reply without a data key still yields a list to iterate.
     */
    List<Comment> data = new ArrayList();

    @Keep
    static class Comment {
        int hotreplies;
        String id;
        long lasttime;
        int overhead;
        String pic_info;
        int rank;
        String real_gameid;
        @SerializedName("reply_data")
        CommentReply reply_data;
        public int remark_recode_action;
        int tgpid;
        long topic_owner_remark;
        int totaldown;
        int totalreply;
        int totalup;
        int vip;
        OwnerInfo owner_info;
        /**
         * SerializedName maps the JSON keys content, nick and faceurl onto these renamed fields.
         */
        @SerializedName("content")
        String content_;
        @SerializedName("nick")
        String nick_name;
        @SerializedName("faceurl")
        String header_url;

        Comment() {
        }
    }

    @Keep
    class CommentReply {
        String cmt_id;
        int lastpage;
        List<ReplyData> replies = new ArrayList();
        int rend;
        int reply_sorting;
        int rstart;

        CommentReply() {
        }
    }

    @Keep
    class ReplyData {
        String content;
        String id;
        String nick;
        String pic_info;
        String reply_to;
        String reply_to_nick;
        String tgpid;

        ReplyData() {
        }
    }
}
