/*
 * Holds announcement text, defaulting to an empty string when absent.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class AnnouncementInfo {

    var content: String = ""
}
