package com.tencent.privaza.comment;

import com.tencent.wegame.core.DataWrap;

import retrofit2.Call;

/**
 * Paths and parameter names in the annotation strings are what the server sees; renaming a Java
 * parameter changes nothing sent.
 */
interface RemarkRecordService {
    @q.q.f_2("comment/get_remark_record.fcg")
    Call<GetRemarkRecordListResponse> queryRemarkRecord(@q.q.s_2("appid") int appid, @q.q.s_2("cmt_id[]") String[] cmt_ids);

    @q.q.f_2("comment/comment/likecomment")
    Call<DataWrap<PostCommentRemarkRecordResponse>> setCommentRemarkRecord(@q.q.s_2("appid") int appId,
                                                                           @q.q.s_2("topicid") String topicid,
                                                                           @q.q.s_2("cmt_id") String cmtId,
                                                                           @q.q.s_2("action") int action,
                                                                           @q.q.s_2("is_topic_owner") int isTopicOwner,
                                                                           @q.q.s_2("real_gameid") int realGameId);

    @q.q.f_2("comment/comment/likereply")
    Call<DataWrap<PostReplyRemarkRecordResponse>> setReplyRemarkRecord(@q.q.s_2("appid") int appId,
                                                                       @q.q.s_2("topicid") String topicid,
                                                                       @q.q.s_2("reply_id") String replyId,
                                                                       @q.q.s_2("action") int action,
                                                                       @q.q.s_2("real_gameid") int realGameId);
}
