/*
 * Names install error kinds, each built with a negative code argument.
 */
package com.tencent.privaza.appinstall

enum class InstallErrorCode constructor(code: Int) {
    ERRO_LOAD(-10000),     // 加载失败
    ERR_INSTALL(-10001)    // 安装失败
}
