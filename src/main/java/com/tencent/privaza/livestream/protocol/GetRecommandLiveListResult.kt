/*
 * Response with a result code and a RecData payload, both fixed at construction.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class GetRecommandLiveListResult(
    val data: RecData,
    val result: Int
)
