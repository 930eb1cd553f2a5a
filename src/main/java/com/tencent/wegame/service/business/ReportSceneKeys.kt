@file:JvmName("ReportSceneKeys")

package com.tencent.wegame.service.business

/**
 * 上报场景参数的键
 */
val reportScene: String = "report_scene"
