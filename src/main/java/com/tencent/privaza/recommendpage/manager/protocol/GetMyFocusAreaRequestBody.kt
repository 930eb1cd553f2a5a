/*
 * Request for the focus-area call; its one field is sent under the JSON key tgpid.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import androidx.annotation.Keep

@Keep
class GetMyFocusAreaRequestBody {
    var tgpid: String = ""
}
