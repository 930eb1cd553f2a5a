/*
 * Holds the views of one suggested-user row, looked up once when the holder is created so that
 * FollowUserAdapter.onBindViewHolder only fills them in.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.moment.R

class FollowUserViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val userAvatar: ImageView = view.findViewById(R.id.follow_user_avatar)
    val userType: ImageView = view.findViewById(R.id.follow_user_type)
    val userDesc: TextView = view.findViewById(R.id.follow_user_desc)
    val userName: TextView = view.findViewById(R.id.follow_user_name)
    val userBtn: TextView = view.findViewById(R.id.follow_user_btn)
}
