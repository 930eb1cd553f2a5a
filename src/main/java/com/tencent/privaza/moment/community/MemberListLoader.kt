/*
 * Loads pages of organisation members for the list fragment, with admins first and ordinary
 * members after them, each group under its own header. A pull refresh resets both fields and
 * starts at offset 0; later pages start at the cursor that the previous result stored in data. The
 * admins from the first page are kept, so later pages can still drop members who are also admins.
 * The header flag makes the members header appear only once across all pages.
 */
package com.tencent.privaza.moment.community

import app.cache.ResultListener
import lib.common.list.adapter.core.DsContext
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.moment.R
import com.tencent.privaza.moment.community.protocol.MemberBean
import com.tencent.privaza.moment.community.protocol.MemberGroupBean
import com.tencent.wegame.moment.community.protocol.OrgMembersListApi
import com.tencent.privaza.moment.community.protocol.OrgMembersListParams
import com.tencent.privaza.moment.community.protocol.OrgMembersListResponse
import retrofit2.Call

class MemberListLoader : DataLoader {

    private var groupHeaderShown = false
    private var admins: MutableList<MemberBean> = ArrayList()

    override fun load(ctx: DsContext, isPullRefresh: Boolean, isPullMore: Boolean, data: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        if (isPullRefresh) {
            admins.clear()
            groupHeaderShown = false
        }

        val orgId = ctx.getContextData<String>("org_id")
        // On pull more, data must be the Int that the previous successful load stored in
        // result.data, which is that page's response.next.
        val start = if (isPullRefresh) 0 else (data as Int)
        val param = OrgMembersListParams(org_id = orgId, start = start)
        OrgMembersListApi().requestOrgMembers(
            param,
            object : ResultListener<OrgMembersListResponse> {
                override fun onSuccess(call: Call<OrgMembersListResponse>, response: OrgMembersListResponse) {
                    // A first page with neither admins nor members reports code 0 with the empty
                    // message and an empty LoadResult instead of a list.
                    if (isPullRefresh && response.admins?.size ?: 0 == 0 && response.members?.size ?: 0 == 0) {
                        callback.onResult(0, MemberListFragment.emptyMessage, DataLoader.LoadResult())
                        return
                    }

                    val list = mutableListOf<Any>()
                    // Admins are only delivered with the first page
                    if (isPullRefresh) {
                        // Example: admins [A] and members [A, B] produce the admins header, then A
                        // flagged is_admin, then the members header, then B.
                        admins = response.admins ?: ArrayList()
                        if (admins.size > 0) list.add(MemberGroupBean(AppUtils.getString(R.string.board_expanded_view_adapter_1)))
                        admins.forEach {
                            it.is_admin = true
                        }
                        list.addAll(admins)
                    }
                    // Skip members already listed as admins
                    val members = mutableListOf<MemberBean>()
                    response.members?.forEach { member ->
                        if (!admins.any { it.tgp_id == member.tgp_id }) {
                            members.add(member)
                        }
                    }

                    if (!groupHeaderShown && members.size > 0) {
                        list.add(MemberGroupBean(AppUtils.getString(R.string.member_list_fragment)))
                        groupHeaderShown = true
                    }
                    list.addAll(members)

                    val result = DataLoader.LoadResult()
                    result.items = list
                    // The next cursor becomes the start of the following page. A value of -1 means
                    // there are no more pages.
                    result.data = response.next

                    result.hasMore = (response.next != -1)
                    callback.onResult(0, "", result)
                }

                override fun onFailure(call: Call<OrgMembersListResponse>, code: Int, msg: String, t: Throwable) {
                    // Failures pass the server code and message through, with a null result.
                    callback.onResult(code, msg, null)
                    MemberListFragment.logger.log("OrgMembersListService code = $code, msg = $msg")
                }
            })
    }

}
