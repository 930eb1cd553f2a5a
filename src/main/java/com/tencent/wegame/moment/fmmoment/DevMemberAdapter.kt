/*
 * Binds a list of DevepInfo members into rows of avatar, name, type icon and optional description,
 * on a CenterScrollAdapter tied to the given RecyclerView. setData swaps the list that
 * getItemCount and onBindViewHolder both read. Each bind looks up its child views by id and sets a
 * click that routes by the member's uid.
 */
package com.tencent.wegame.moment.fmmoment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.core.AppRouter
import com.tencent.privaza.framework.common.decoration.CenterScrollAdapter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.helper.getBadgeIconRes as getVipIconRes
import com.tencent.wegame.moment.fmmoment.models.DevepInfo

class DevMemberAdapter(recyclerView: RecyclerView) : CenterScrollAdapter<DevMemberViewHolder>(recyclerView) {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private var devs: List<DevepInfo> = emptyList()

    /**
     * Only replaces the reference; redrawing is left to the caller.
     */
    fun setData(data: List<DevepInfo>) {
        this.devs = data
    }

    override fun onCreateItemViewHolder(group: ViewGroup, viewType: Int): DevMemberViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dev_member, group, false)
        return DevMemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return devs.size
    }

    override fun onBindViewHolder(holder: DevMemberViewHolder, position: Int) {
        val dev = devs[position]
        val view = holder.itemView

        // The same default head icon covers both the loading state and a failed load, and the
        // avatar is cropped to a circle.
        ImageLoader.of(context).load(dev.faceurl)
                .error(R.drawable.default_head_icon)
                .placeholder(R.drawable.default_head_icon)
                .circleCrop()
                .into(view.findViewById<View>(R.id.dev_member_face) as ImageView)
        (view.findViewById<View>(R.id.dev_member_name) as TextView).text = dev.nick

        // The icon resource is chosen from the member's type by the imported getBadgeIconRes
        // helper.
        val image_id = getVipIconRes(dev?.type)
        (view.findViewById<View>(R.id.dev_member_type) as ImageView).setImageResource(image_id)

        // Visibility is set in both branches because recycled rows keep the previous member's
        // state. With a non-empty list, only the first entry's desc is shown.
        if (dev.dev_game_list != null && dev.dev_game_list.size > 0) {
            (view.findViewById<View>(R.id.dev_member_desc) as TextView).visibility = View.VISIBLE
            (view.findViewById<View>(R.id.dev_member_desc) as TextView).text = dev.dev_game_list[0].desc
        } else {
            (view.findViewById<View>(R.id.dev_member_desc) as TextView).visibility = View.GONE
        }

        // The listener is set again on each bind, so a recycled row opens the member it currently
        // shows.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppRouter.openWithLogin(context, dev.uid)
            }
        })
    }

}
