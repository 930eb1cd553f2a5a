/*
 * Identifies one contact by id and type for a contact lookup request.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class ContactInfo {

    // 联系人id
    var contact_id = ""

    // 联系人类型
    var contact_type = 0
}
