package com.tencent.wegame.publish

/** Publishing errors reported to the publisher's callback when the server gives no code of its own. */
enum class PublishError(val code: Int, val msg: String) {
    PublishMomentContent(-1, "")
}
