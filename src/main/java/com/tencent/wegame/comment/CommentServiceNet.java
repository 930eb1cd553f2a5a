/*
 * Declares the comment endpoints as a Retrofit service, where calling a method only builds a Call
 * that the caller must execute or enqueue. Five methods POST a request object as a UTF-8 JSON
 * body, while the top-comment call sends form fields instead.
 */
package com.tencent.wegame.comment;

import com.tencent.wegame.core.DataWrap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import com.tencent.wegame.comment.GetCommentListRequest;

/**
 * Paths are relative to the base URL of the Retrofit instance that creates this service.
 */
interface CommentServiceNet {
    /**
     * The converter on the Retrofit instance turns the request object into the JSON body, and the
     * result comes back inside DataWrap.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("comment/comment/list")
    Call<DataWrap<GetCommentListResponse>> queryComment(@Body GetCommentListRequest request);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("comment/comment/replylist")
    Call<DataWrap<GetReplyCommentListData>> queryReplyComment(@Body GetReplyCommentListRequest request);

    /**
     * Unlike list, replylist and del, the add and reply responses are not wrapped in DataWrap.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("comment/comment/add")
    Call<PostCommentResponseNew> postComment(@Body PostCommentRequest request);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("comment/comment/reply")
    Call<PostReplyCommentResponseNew> postReplyComment(@Body PostReplyCommentRequest request);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("comment/comment/del")
    Call<DataWrap<DeleteCommentResponse>> postDeleteComment(@Body DeleteCommentRequest request);

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("comment/top_comment.fcg")
    Call<PostTopCommentResponse> postTopComment(
            @Field("appid") int appID,
            @Field("topic_owner") String feedId,
            @Field("topicid") String topicID,
            @Field("action") int action,
            @Field("cmt_id") String commentID,
            @Field("real_gameid") String realGameID
    );
}
