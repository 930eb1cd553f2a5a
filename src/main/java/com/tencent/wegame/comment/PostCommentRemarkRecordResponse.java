/*
 * Carries the counters and experience fields returned when a comment is marked, filled by Gson
 * from matching key names.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
public class PostCommentRemarkRecordResponse {
    String cmt_id;
    int exp_change;
    int judge_exp;
    int judge_level;
    /**
     * Counters the server omits read as 0.
     */
    int totaldown;
    int totalup;

    PostCommentRemarkRecordResponse() {
    }
}
