/*
 * Gives a holder access to the feed that backs it.
 */
package com.tencent.privaza.exposure.feed

/**
 * holder 数据源信息
 */
interface FeedProvider {
    val feed: Feed
}
