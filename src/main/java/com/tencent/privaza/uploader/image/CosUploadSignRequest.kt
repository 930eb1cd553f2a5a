/*
 * JSON request body carrying the game id, which defaults to 0.
 */
package com.tencent.privaza.uploader.image

import androidx.annotation.Keep

@Keep
class CosUploadSignRequest(var gameId: Int = 0)
