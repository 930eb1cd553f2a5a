/*
 * Turns a GetContactsRsp into FenmeDex contact entities, stores them through the IM SDK, then
 * reports them to a ContactListCallback. On failure, only the error code and message are passed
 * on.
 */
package com.tencent.privaza.im.protocol

import app.callback.ContactListCallback
import im.sdk.ImSdk
import app.service.ServiceManager
import app.cache.ResultListener
import com.tencent.privaza.im.bean.FocusType
import com.tencent.privaza.im.chatutil.BitFlags
import com.tencent.privaza.im.contact.ContactRelationParams
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.contact.entity.FenmeDex
import retrofit2.Call

class GetContactsCallback(private val callback: ContactListCallback) : ResultListener<GetContactsRsp> {
    override fun onFailure(call: Call<GetContactsRsp>, code: Int, msg: String, t: Throwable) {
        callback.response(code, msg)
    }

    /**
     * Builds one FenmeDex per returned contact, in response order, and recomposes each id from
     * contact_id and contact_type. The list is saved through ImSdk before callback.response gets
     * it with code 0 and an empty message. An empty contact_infos is still saved and reported as
     * an empty list.
     */
    override fun onSuccess(call: Call<GetContactsRsp>, response: GetContactsRsp) {
        val contacts = arrayListOf<FenmeDex>()
        val guestUserId = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        // Every returned user or room contact is owned by the signed-in user's contact id.
        val guestContactId = WGContactHelper.composeContactId(guestUserId, ContactType.USER.type)
        response.contact_infos.forEach {
            val contact = FenmeDex()
            contact.id = WGContactHelper.composeContactId(it.contact_id, it.contact_type)
            contact.type = it.contact_type
            contact.nick = it.contact_name
            contact.logoUrl = it.contact_icon
            if (it.contact_type == ContactType.USER.type) {
                contact.ownerId = guestContactId
                // Starts from the entity's current relation bits and adds bindFlag only when
                // bind_type is 1. With any other value, the bits are written back unchanged.
                val flags: BitFlags = ContactRelationParams()
                flags.flags = contact.contactRelationStatus
                if (it.bind_type == 1) flags.addFlag(ContactRelationParams.bindFlag)
                contact.contactRelationStatus = flags.flags
            } else if (it.contact_type == ContactType.ROOM.type) {
                contact.ownerId = guestContactId
                // it.bind_type == 1 表示关注的情况
                contact.contactRelationStatus = if (it.bind_type == 1) FocusType.FOCUS.value else FocusType.NOT_FOCUS.value
            }
            contacts.add(contact)
        }
        ImSdk.release().saveContacts(contacts)
        callback.response(0, "", contacts)
    }
}
