/*
 * Receives an Int result or null, such as PaletteHelper's color.
 */
package com.tencent.privaza.framework.common.device

interface IntegerCallback {
    fun onResult(result: Int?)
}
