/*
 * Request body listing the contacts to look up, by id and type.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class GetContactsParam {

    // 业务ID
    var app_id = 0

    // 联系人信息列表
    var contact_list = arrayListOf<ContactInfo>()
}
