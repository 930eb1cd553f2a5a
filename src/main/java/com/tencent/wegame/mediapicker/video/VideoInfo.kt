/*
 * Serializable, read-only description of a video: duration, size, cover and file path.
 */
package com.tencent.wegame.mediapicker.video

import java.io.Serializable

interface VideoInfo : Serializable{
    val duration: Long // 视频时长
    val size: Long
    val coverPath: String // 封面
    val filePath: String
}
