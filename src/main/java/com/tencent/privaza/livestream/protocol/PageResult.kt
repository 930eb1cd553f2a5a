package com.tencent.privaza.livestream.protocol

import com.tencent.privaza.datasource.DataLoader

/**
 * One fetched page of a live list: the answer's code and message, and the loaded page (null when
 * the request failed).
 */
data class PageResult(val code: Int, val message: String, val data: DataLoader.LoadResult?)
