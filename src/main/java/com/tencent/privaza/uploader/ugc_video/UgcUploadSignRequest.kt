/*
 * JSON body for the video signature request; the game id defaults to 0.
 */
package com.tencent.privaza.uploader.ugc_video

import androidx.annotation.Keep

@Keep
class UgcUploadSignRequest(var gameId: Int = 0)
