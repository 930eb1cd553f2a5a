/*
 * Binds a list of MemberBean rows into a RecyclerView, each row showing a name, a status tag and
 * an avatar. The caller supplies the list through setMembers, and onBindViewHolder picks one of
 * two row kinds by tgp_id. Tapping a row opens a deep link through OpenSDK, built from the
 * app_page_scheme string and org_id or the member's id. It then reports an event with org_id in a
 * Properties bag. Both click paths cast the adapter's context to Activity, so the adapter must be
 * built with an Activity context.
 */
package com.tencent.wegame.moment.community

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.community.protocol.MemberBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import java.util.Properties

class MemberAdapter(val context: Context, val org_id: String) :
    RecyclerView.Adapter<ViewHolder>() {


    private var members: List<MemberBean> = emptyList()
    /**
     * This only swaps the backing list and does not notify observers, so rows change only after
     * the caller notifies the adapter.
     */
    fun setMembers(value: List<MemberBean>) {
        this.members = value
    }

    override fun getItemCount() = this.members.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(LayoutRes.item_org_member, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val memberBean = members[position]
        // A member without tgp_id is the "all online members" entry
        if (memberBean.tgp_id == 0) {
            viewHolder.itemView.apply {
                findViewById<TextView>(MomentViewIds.member_name).text = this@MemberAdapter.context.resources.getString(MomentResourceIds.user_online_all)
                // Resource id 0 clears the image, so a recycled row that last showed a member's
                // status icon shows no tag here.
                findViewById<ImageView>(MomentViewIds.member_tag).setImageResource(0)
                findViewById<ImageView>(MomentViewIds.member_avatar).setImageResource(MomentDrawableIds.icon_user_online_more)
                // The listener is set again on every bind because holders are recycled between the
                // two row kinds, and the old listener would otherwise remain.
                setOnClickListener {
                    OpenSDK.peekInstance().handle(
                        this@MemberAdapter.context as Activity,
                        this@MemberAdapter.context.resources.getString(MomentResourceIds.app_page_scheme) + "://member_bottom_dialog?org_id=" + org_id
                    )
                    val pros = Properties()
                    pros.put("org_id", org_id)
                    ExposeReporter.reportEvent("50002004", pros)
                }
            }
        } else {

            viewHolder.itemView.let { itemView ->
                itemView.findViewById<TextView>(MomentViewIds.member_name).setText(memberBean.name)
                // A null or unknown online_state falls to the offline icon, and state 3 gives the
                // in-game icon.
                itemView.findViewById<ImageView>(MomentViewIds.member_tag).setImageResource(getUserStatusIcon(memberBean.online_state))

                val imageView: ImageView = itemView.findViewById(MomentViewIds.member_avatar)
                // The default head icon shows while loading and also when the load fails, and the
                // avatar is cropped to a circle.
                ImageLoader.of(context)
                    .load(memberBean.icon)
                    .error(MomentDrawableIds.default_head_icon)
                    .placeholder(MomentDrawableIds.default_head_icon)
                    .circleCrop()
                    .into(imageView)

                // The member's tgp_id goes into the person_page link, so each row opens its own
                // member's page.
                itemView.setOnClickListener {
                    OpenSDK.peekInstance().handle(
                        context as Activity,
                        "${AppUtils.getString(MomentResourceIds.app_page_scheme)}://person_page?userId=${memberBean.tgp_id}"
                    )
                    val pros = Properties()
                    pros.put("org_id", org_id)
                    ExposeReporter.reportEvent("50002001", pros)
                }

            }

        }
    }
}
