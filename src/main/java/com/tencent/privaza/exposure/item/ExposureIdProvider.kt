/*
 * Supplies the string ID under which an item's exposure is logged.
 */
package com.tencent.privaza.exposure.item

/**
 * item 曝光日志业务ID
 */
interface ExposureIdProvider {
    fun getExposureId(): String
}
