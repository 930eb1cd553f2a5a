/*
 * Binds one room row: an icon, with a placeholder on load and on error, and the room name. A tap
 * opens that room's chatroom web page through OpenSDK, passing the share message, and then closes
 * the hosting activity.
 */
package com.tencent.privaza.im.selectroom

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.ServerConfig
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.R
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

class SelectRoomItem(context: Context,val bean: SelectRoomData) : DsItem(context) {

    override fun getLayoutId(): Int {
        return  R.layout.listitem_selectroom_item
    }

     override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = holder.itemView
        var icon = ""
        // An empty room_icon falls back to the organization's icon.
        if(TextUtils.isEmpty(bean.room_icon)){
            icon = bean.org_icon
        }else{
            icon = bean.room_icon
        }
        ImageLoader.of(context).load(icon)
            .placeholder(R.drawable.icon_game_default)
            .error( R.drawable.icon_game_default).into(item.findViewById<ImageView>(R.id.room_icon))
        item.findViewById<TextView>(R.id.room_name).setText(bean.room_name)
        item.setOnClickListener {
            // Reads the "msg" value that SelectRoomActivity put into the list params. If it is
            // empty there is nothing to share, so the tap does nothing.
            val shareMsg = this@SelectRoomItem.getContextData("msg") as String
            if(TextUtils.isEmpty(shareMsg)){
                return@setOnClickListener
            }
            // Example: room_id "r1" with org_id "o2" gives the base URL followed by
            // "/app/chatroom/?room_id=r1&org_id=o2".
            val url =  ServerConfig.webBaseUrl+"/app/chatroom/?room_id="+bean.room_id+"&org_id="+bean.org_id
            // Wraps the page URL in an in-app URI whose scheme and host come from string
            // resources. Uri.Builder encodes each query value.
            val uri = Uri.Builder().scheme(context?.getString(R.string.app_page_scheme))
                    .authority(context.getResources().getString(R.string.host_web)).appendQueryParameter("url", url)
                    .appendQueryParameter("chatShareMsg",shareMsg)
                    .appendQueryParameter("hideMenu","1")
                    .build().toString()
            // The context must be an Activity, because it is cast in order to finish it after the
            // page opens.
            OpenSDK.peekInstance().handle(context,uri)
            (context as Activity).finish()
        }
    }
}
