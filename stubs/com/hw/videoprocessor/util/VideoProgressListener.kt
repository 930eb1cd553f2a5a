/* Stand-in for the video transcoding library's progress listener (see VideoProcessor): progress from 0 to 1. */
package com.hw.videoprocessor.util

interface VideoProgressListener {
    fun onProgress(progress: Float)
}
