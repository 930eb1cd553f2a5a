/*
 * Publishes a user's moment. send chooses a video, image or text request body based on what was
 * uploaded, and copies the constructor values into the shared fields. It serializes the content
 * into a JSON string and posts it through Retrofit via CacheRequest. The result reaches the
 * caller's PublishCallBack as success with the new id, or as failure with a code and message. A
 * video takes precedence over images, and text is the fallback when neither is present.
 */
package com.tencent.wegame.publish.moment

import android.content.Context
import android.text.TextUtils
import android.util.Log

import app.cache.CacheRequest
import app.cache.RequestCallback

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.utils.CollectionUtils
import com.tencent.wegame.publish.PublishError
import com.tencent.wegame.publish.upload.PublishCallback as PublishCallBack
import com.tencent.wegame.publish.base.PublishSender
import com.tencent.wegame.publish.base.UploadedImage
import com.tencent.wegame.publish.moment.type.CategoryTag
import com.tencent.wegame.moment.fmmoment.models.TopicCtx
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.privaza.service.business.upload.VideoUploadInfo

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.log2.Logger

import retrofit2.Call
import retrofit2.Response
import com.tencent.wegame.core.ServiceType

/**
 * The constructor values are kept for every send, while each send builds a new param object.
 */
class MomentSender(context: Context, private val userId: String,
        private val content: String, private val gameId: Int,
        private val selectedTopicList: List<String>,
        private val voteCard: VoteCardBuilderBean?,
        private val categoryTag: CategoryTag?)
: PublishSender {

    val tag = "MomentSender"

    override fun send(imgUrlList: MutableMap<String, UploadedImage>,
            info: VideoUploadInfo?,
            videoPath: String,
            videoTitle: String,
            orientation: Int,
            publishCallBack: PublishCallBack) {
        // Builds the request body first, then passes it to submit together with the caller's
        // callback.
        submit(resolveParam(imgUrlList, info, videoPath, videoTitle, orientation), publishCallBack)
    }

    private fun resolveParam(imgUrlList: MutableMap<String, UploadedImage>,
            info: VideoUploadInfo?,
            videoPath: String,
            videoTitle: String,
            orientation: Int): PublishParam {
        // This order sets the precedence: a non-null info wins even if images were also uploaded,
        // and an empty image map with no video falls through to text.
        if (info != null) {
            return buildVideoParam(info, videoPath, videoTitle, orientation)
        } else if (!CollectionUtils.isEmpty(imgUrlList)) {
            return buildImgParam(imgUrlList)
        } else {
            return buildTextParam()
        }
    }

    /**
     * Copies the constructor values into the PublishParam fields that every content type shares,
     * and runs before each builder sets type and data.
     */
    private fun applyCommon(param: PublishParam) {
        param.uid = userId
        // A gameId of 0 or below leaves PublishParam's default of 0, so -1 is sent as 0.
        if (gameId > 0) {
            param.gameId = gameId
        }
        // Each topic becomes its own TopicCtx in list order, and duplicates are added as separate
        // entries.
        if (!CollectionUtils.isEmpty(selectedTopicList)) {
            for (topic in selectedTopicList) {
                val topicParam = TopicCtx()
                topicParam.content = topic
                param.topicList.add(topicParam)
            }
        }
        if (voteCard != null) {
            param.votes.add(voteCard);
        }
        // A tag whose category id is null or empty is skipped instead of adding an empty id.
        if (categoryTag != null && !TextUtils.isEmpty(categoryTag.gameCategoryId)) {
            param.tagids.add(categoryTag.gameCategoryId)
        }
    }

    private fun buildVideoParam(info: VideoUploadInfo, videoPath: String,
            videoTitle: String,
            orientation: Int): PublishVideoParam {

        val videoParam = PublishVideoParam()

        applyCommon(videoParam)

        videoParam.type = ContentType.Video.value
        // Writes the title onto the caller's info object itself, and the same object then serves
        // as both video and data.videoInfo.
        info.name = videoTitle
        videoParam.video = info

        val data = PublishData()
        data.content = content
        // number counts UTF-16 chars of content, so "hi😀" gives 4.
        data.number = data.content.length
        data.videoInfo = info

        // data carries the serialized PublishData as a single string field of the outer request
        // body.
        videoParam.data = onCreateGson().toJson(data)
        return videoParam
    }

    private fun buildImgParam(imgUrls: Map<String, UploadedImage>): PublishImgParam {
        val imgParam = PublishImgParam()

        applyCommon(imgParam)

        imgParam.type = ContentType.Img.value

        val data = PublishData()
        data.content = content
        data.number = data.content.length

        // Runs in the map's iteration order and keeps the url, size and type lists aligned by
        // index, so index i in each list describes the same image.
        for (entry in imgUrls) {
            data.imageUrls.add(entry.value.url)
            data.imageSizes.add(
                    ImgSize(
                            entry.value.width,
                            entry.value.height
                    )
            )
            data.imageTypes.add(entry.value.type)
        }

        imgParam.data = onCreateGson().toJson(data)
        return imgParam
    }

    /**
     * No image or video fields are filled here, so data keeps its empty lists and its default
     * VideoUploadInfo.
     */
    private fun buildTextParam(): PublishTextParam {
        val textParam = PublishTextParam()

        applyCommon(textParam)

        textParam.type = ContentType.Text.value

        val data = PublishData()
        data.content = content
        data.number = data.content.length

        textParam.data = onCreateGson().toJson(data)
        return textParam
    }

    /**
     * Creates a new Gson on each call, and serializeNulls makes null fields appear as JSON null
     * instead of being dropped.
     */
    private fun onCreateGson(): Gson {
        val builder = GsonBuilder()
        builder.serializeNulls()
        return builder.create()
    }

    private fun submit(param: PublishParam, publishCallBack: PublishCallBack) {
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(PublishMomentRequest::class.java)
                .publish(param)

        // onFailure receives a Throwable, while onSuccess receives a response that may still carry
        // an error result.
        CacheRequest.request(call, object : RequestCallback<PublishRsp> {
            override fun onFailure(call: Call<PublishRsp>, t: Throwable) {
                Logger.info(tag, "onFailure " + Log.getStackTraceString(t))
                // The throwable is only logged, and the caller gets the fixed PublishMomentContent
                // code and message.
                publishCallBack.onFailure(PublishError.PublishMomentContent.code, PublishError.PublishMomentContent.msg)
            }

            override fun onSuccess(call: Call<PublishRsp>,
                    response: Response<PublishRsp>) {
                val body = response.body()
                // If the body is null, body?.result is null rather than 0, so a missing body falls
                // to the else branch.
                if (body?.result == 0) {
                    publishCallBack.onSuccess(body.new_iid)
                } else {
                    Logger.error(tag, "onResponse body:$body")
                    // A body with a nonzero result passes the server's own result code and errmsg
                    // to the caller.
                    if (body != null) {
                        publishCallBack.onFailure(body.result, body.errmsg)
                    } else {
                        publishCallBack.onFailure(PublishError.PublishMomentContent.code, PublishError.PublishMomentContent.msg)
                    }
                }
            }
        })
    }
}
