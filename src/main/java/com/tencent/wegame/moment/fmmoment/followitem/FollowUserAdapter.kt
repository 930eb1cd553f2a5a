/*
 * Binds each UserInfo to a row showing avatar, badge icon, description, nickname and follow
 * button. The list is replaced by setDataList, and the caller must call notifyDataSetChanged
 * afterwards, as FollowMoreItem does. All follow buttons share one click listener. It finds the
 * row by the position stored in the button's tag and sends the opposite of the current follow
 * state through FollowButtonHelper.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.tencent.privaza.framework.common.decoration.CenterScrollAdapter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.moment.R
import com.tencent.privaza.moment.fmmoment.helper.FollowButtonHelper
import com.tencent.wegame.moment.fmmoment.helper.getBadgeIconRes as getVipIconRes
import com.tencent.wegamex.service.business.SessionServiceProtocol

class FollowUserAdapter(recyclerView: RecyclerView):
    CenterScrollAdapter<FollowUserViewHolder>(recyclerView) {
    private var dataList: ArrayList<UserInfo> = ArrayList()
    /**
     * Replaces the list reference without notifying; the adapter keeps the caller's list itself,
     * not a copy.
     */
    fun setDataList(data: ArrayList<UserInfo>) {
        dataList = data;
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): FollowUserViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_follow_user_view, parent, false)
        return FollowUserViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size;
    }

    override fun onBindViewHolder(holder: FollowUserViewHolder, position: Int) {
        val userInfo = dataList[position]

        ImageLoader.of(context).asDrawable(userInfo.faceurl)
            .error(R.drawable.default_head_icon)
            .placeholder(R.drawable.default_head_icon)
            .circleCrop().into(holder.userAvatar)

        holder.userType.setImageResource(getVipIconRes(userInfo.type))
        holder.userDesc.text = UserInfo.getDescription(userInfo)
        holder.userName.text = userInfo.nick;
        // The plain tag holds the follow state, while the keyed R.id.position tag holds the row
        // index that the click listener reads back.
        holder.userBtn.tag = userInfo.isFollow;

        holder.userBtn.setTag(R.id.position, position);
        holder.userBtn.setOnClickListener(clickListener);

        FollowButtonHelper().updateFollowButton(holder.userBtn, userInfo.isFollow)

    }

    private val clickListener = object: View.OnClickListener {
        override fun onClick(v: View?) {
            val tv = v as TextView;
            val position = tv.getTag(R.id.position)
            // A missing or stale tag ignores the click, for example position 5 after the list
            // shrank to 3 items.
            if (position !is Int || position < 0 || position >= dataList.size) {
                return
            }
            val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
            val userId = sessionService.userId
            val userInfo = dataList[position]
            FollowButtonHelper().follow(tv, userId, userInfo.uid,
                !userInfo.isFollow, FollowToggleCallback(userInfo, tv))
        }
    }
}
