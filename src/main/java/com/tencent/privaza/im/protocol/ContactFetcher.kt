/*
 * Builds a profile-service request listing contacts by id and type, sends it network-only, and
 * hands the reply to GetContactsCallback, which reports the result to the caller's
 * ContactListCallback.
 */
package com.tencent.privaza.im.protocol

import app.callback.ContactListCallback
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.privaza.service.business.session.helper.WGContactHelper

object ContactFetcher {
    /**
     * Each entry of contactIds is split by WGContactHelper.parseContactIdAndType into an id
     * (first) and a type (second). An empty list still sends a request, with an empty
     * contact_list. Nothing is returned, so the result reaches the caller only through
     * getContactCallBack.
     */
    fun fetchContacts(contactIds: List<String>, getContactCallBack: ContactListCallback) {
        val request = CoreContext.getRetrofit(ServiceType.PROFILE).create(ContactRequest::class.java)
        val requestParam = GetContactsParam()
        requestParam.app_id = ResourceConfig.minSize
        val contactInfoList = arrayListOf<ContactInfo>()
        contactIds.forEach {
            val pair = WGContactHelper.parseContactIdAndType(it)
            val contactInfo = ContactInfo()
            contactInfo.contact_id = pair.first
            contactInfo.contact_type = pair.second
            contactInfoList.add(contactInfo)
        }
        requestParam.contact_list = contactInfoList
        val call = request.getContacts(requestParam)
        RetrofitCacheHttp
            .requestWithCallback(call, CacheMode.NetworkOnly, GetContactsCallback(getContactCallBack), GetContactsRsp::class.java,
                RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }
}
