/*
 * Send progress of a message; ChatMessage reports SUC unless overridden.
 */
package com.tencent.privaza.service.business.im.bean

enum class SendState {
    PENDING,
    SUC,
    FAILED
}
