package com.tencent.wegame.moment.community

/**
 * Pairs a status code with its OnlineTimeInfo payload.
 */
class OnlineTimeData(val status: Int, val data: OnlineTimeInfo) {}
