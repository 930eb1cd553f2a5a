/*
 * Builds Properties for video reports: the video id, the entry point and game id of a play, and
 * the network and player type. getNetType maps the current connectivity to NetType.
 */
package com.tencent.privaza.framework.common.videoreport

import android.content.Context
import com.tencent.wegame.drawable2.player.NetworkUtils
import java.util.Properties

// 获取网络类型
fun getNetType(context: Context): NetType{
    return if (NetworkUtils.isNetworkAvailable(context)) {
        // Any available network that is not mobile is reported as wifi_net.
        if (NetworkUtils.isMobileNetwork(context)) {
            NetType.data_net
        } else {
            NetType.wifi_net
        }
    } else {
        NetType.no_net
    }
}

// 上报视频id
fun buildVideoProperties(videoId:String?) :Properties {
    val properties = Properties()
    // Null or empty ids are left out, since Properties, a Hashtable, rejects null values.
    if(!videoId.isNullOrEmpty()) {
        properties["video_id"] = videoId
    }
    return properties
}

// 上报视频播放from
fun buildPlayProperties(videoId:String?, from: PlayFrom, gameId: String = ""): Properties{
    val properties = Properties()
    if(!videoId.isNullOrEmpty()) {
        properties["video_id"] = videoId
        // The same id is written under both the video_id and id keys.
        properties["id"] = videoId
    }
    // gameId defaults to empty, which omits game_id.
    if (gameId.isNotEmpty()) {
        properties["game_id"] = gameId
    }
    properties["from"] = from.name
    return properties
}

// 上报播放器信息
fun buildPlayerProperties(context: Context, playerType: PlayerType): Properties {
    val properties = Properties()
    properties["net_type"] = getNetType(context).name
    properties["player_type"] = playerType.name
    return properties
}
