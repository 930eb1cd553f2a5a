package com.tencent.wegame.mediapicker.model.type

/**
 * The kind of media a picker hands back in its result's MEDIA_TYPE extra.
 */
enum class MediaType {
    Photo,
    Video
}
