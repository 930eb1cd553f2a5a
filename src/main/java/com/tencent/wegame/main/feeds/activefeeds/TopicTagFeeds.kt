/*
 * Data entity for TopicTagBinder; entrances defaults to an empty list.
 */
package com.tencent.wegame.main.feeds.activefeeds

import androidx.annotation.Keep

@Keep
class TopicTagFeeds {
  var entrances : List<TopicEntrance> = ArrayList() //标签入口配置列表
}
