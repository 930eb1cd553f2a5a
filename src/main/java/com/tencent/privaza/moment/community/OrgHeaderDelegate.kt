/*
 * Supplies the header row of a list and fills it with members of the organisation named by the
 * context's org_id. createItem must run before onLoad, because both lateinit fields are set there
 * and onLoad reads them. Every load, whatever its flags, requests the member list again and passes
 * the members to the header item. A failure passes an empty list, so the header still updates.
 */
package com.tencent.privaza.moment.community

import app.cache.ResultListener
import app.log2.Logger
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.moment.community.protocol.OrgMembersListApi
import com.tencent.privaza.moment.community.protocol.OrgMembersListParams
import com.tencent.privaza.moment.community.protocol.OrgMembersListResponse
import retrofit2.Call

class OrgHeaderDelegate : ListPluginAdapter() {

    companion object {
        val logger = Logger("OrgHeader")
    }

    lateinit var mHeaderItem: OrgHeaderItem
    lateinit var mContextDataSet: DsContext

    override fun createItem(fragment: ListFragment, ctx: DsContext): DsItem {
        mContextDataSet = ctx

        // fragment.context!! requires the fragment to be attached when the item is created.
        mHeaderItem = OrgHeaderItem(fragment.context!!)
        return mHeaderItem
    }

    override fun onLoad(isPullRefresh: Boolean, isPullMore: Boolean) {
        val orgId = mContextDataSet.getContextData<String>("org_id")
        val param = OrgMembersListParams(org_id = orgId)
        OrgMembersListApi().requestOrgMembers(
            param,
            object : ResultListener<OrgMembersListResponse> {
                override fun onSuccess(call: Call<OrgMembersListResponse>, response: OrgMembersListResponse) {
                    mHeaderItem.updateMembers(response.members ?: ArrayList())
                }

                override fun onFailure(call: Call<OrgMembersListResponse>, code: Int, msg: String, t: Throwable) {
                    mHeaderItem.updateMembers(ArrayList())

                    logger.log("OrgMembersListService code = $code, msg = $msg")
                }
            })
    }
}
