package com.tencent.privaza.ads.core

/**
 * 广告请求监听
 */
interface AdListener {
    /**
     * 请求成功
     */
    fun onAdLoaded()

    /**
     * 请求失败
     * @param errCode 错误码
     */
    fun onAdFailedToLoad(errCode: Int, message: String)

    /**
     * 广告已被关闭
     */
    fun onAdClosed()

    /**
     * 广告被点击
     */
    fun onAdClicked()

    /**
     * 因广告点击而离开当前app时调用
     */
    fun onAdLeftApplication()

    /**
     * 广告被展示
     */
    fun onAdOpened()
}
