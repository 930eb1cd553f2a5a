/*
 * Maps each feed kind to the integer kept in its code property; codes are distinct, with 1 to 6
 * followed by 104 to 106.
 */
package com.tencent.wegame.main.feeds

/**
 * -----------------------------------------------------------------
 * Feed 类型集合
 *
 * @param code 当前类型对应的值
 * -----------------------------------------------------------------
 */
enum class FeedType(val code: Int) {
  ARTICLE(1),
  VIDEO(2),
  H5(3),
  NEW_GAME(4),
  OFFER_GAME(5),
  MEDIA_INFO(6),
  NEW_GAME_VIEW_VIDEO(104),
  EXP_GAME(105),
  MEYOU_CHANNEL(106)
}
