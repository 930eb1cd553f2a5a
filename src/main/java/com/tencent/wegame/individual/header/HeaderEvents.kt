package com.tencent.wegame.individual.header

/** Reports a profile-header event about the viewed user (guestUserId). */
fun reportHeaderEvent(eventId: String, guestUserId: String?) {
    EventReporter.report(eventId, guestUserId)
}
