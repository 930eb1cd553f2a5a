/*
 * One topic tab's strings: name, licon and ricon images, scheme, and color, each defaulting to
 * empty.
 */
package com.tencent.wegame.main.feeds.activefeeds

import androidx.annotation.Keep

@Keep
class TopicEntrance {
  var entrance_name: String = ""
  var entrance_licon: String = ""
  var entrance_scheme: String = ""
  var entrance_color: String = ""
  var entrance_ricon: String = ""
}
