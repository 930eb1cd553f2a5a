/*
 * Declares three Retrofit GET calls about marks on comments. One reads the existing mark records
 * for a batch of comment ids. The other two send an action on a single comment or on a single
 * reply. Each method only builds a Call, and nothing is sent until the caller executes or enqueues
 * it.
 */
package com.tencent.wegame.comment;

import com.tencent.wegame.core.DataWrap;

import retrofit2.Call;

/**
 * Paths and parameter names in the annotation strings are what the server sees; renaming a Java
 * parameter changes nothing sent.
 */
public interface RemarkRecordService {
    /**
     * Retrofit adds one cmt_id[] pair per array element, so the ids {"a","b"} become
     * cmt_id[]=a&cmt_id[]=b, with the brackets part of the key. The body is parsed straight into
     * the response type, not through DataWrap.
     */
    @retrofit2.http.GET("comment/get_remark_record.fcg")
    Call<GetRemarkRecordListResponse> queryRemarkRecord(@retrofit2.http.Query("appid") int appid, @retrofit2.http.Query("cmt_id[]") String[] cmt_ids);

    /**
     * Unlike queryRemarkRecord, the result comes wrapped in DataWrap. isTopicOwner is sent as a
     * number, matching the int is_topic_owner flag.
     */
    @retrofit2.http.GET("comment/comment/likecomment")
    Call<DataWrap<PostCommentRemarkRecordResponse>> setCommentRemarkRecord(@retrofit2.http.Query("appid") int appId,
                                                                           @retrofit2.http.Query("topicid") String topicid,
                                                                           @retrofit2.http.Query("cmt_id") String cmtId,
                                                                           @retrofit2.http.Query("action") int action,
                                                                           @retrofit2.http.Query("is_topic_owner") int isTopicOwner,
                                                                           @retrofit2.http.Query("real_gameid") int realGameId);

    /**
     * Keyed by reply_id, and it takes no is_topic_owner parameter, unlike setCommentRemarkRecord.
     */
    @retrofit2.http.GET("comment/comment/likereply")
    Call<DataWrap<PostReplyRemarkRecordResponse>> setReplyRemarkRecord(@retrofit2.http.Query("appid") int appId,
                                                                       @retrofit2.http.Query("topicid") String topicid,
                                                                       @retrofit2.http.Query("reply_id") String replyId,
                                                                       @retrofit2.http.Query("action") int action,
                                                                       @retrofit2.http.Query("real_gameid") int realGameId);
}
