/*
 * Field-only holder for a comment-list query; @Keep protects it from shrinking.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

@Keep
public class GetCommentListRequest {
    String topicid;
    int rstart;
    int rend;
    int sorting;
    int gameid;
    int appid;
}
