package com.tencent.wegame.main.feeds

/**
 * -----------------------------------------------------------------
 * feed 回调
 * -----------------------------------------------------------------
 */
interface FeedCallback {

  /**
   * 结果回调
   *
   * @param success 是否成功
   * @param msg 信息
   */
  fun onResult(success: Boolean, msg: String)

}
