/*
 * Single-method contract for forcing pending exposures to be reported.
 */
package com.tencent.privaza.exposure.listener

/**
 * 触发数据源曝光
 */
interface ExposureFlusher {
    fun flush()
}
