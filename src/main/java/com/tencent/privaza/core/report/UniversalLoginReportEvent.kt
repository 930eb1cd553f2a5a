package com.tencent.privaza.core.report

/**
 * 通用登录事件
 */
class UniversalLoginReportEvent
