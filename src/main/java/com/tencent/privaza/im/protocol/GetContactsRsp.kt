/*
 * Contact lookup response that adds a contact list to CacheResult's fields.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class GetContactsRsp : CacheResult() {

    // 联系人列表
    val contact_infos = arrayListOf<ContactDetailInfo>()
}
