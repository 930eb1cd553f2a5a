package com.tencent.wegame.mediapicker.constant

object IntentKeys {
    /**
     * The result extra that holds the path of the photo taken (PhotoChooseActivity's
     * CHOOSED_IMAGE).
     */
    const val imgPathKey = "CHOOSED_IMAGE"
}
