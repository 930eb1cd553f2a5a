package com.tencent.wegame.messagebox

import com.github.redpointtree.g_2
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.ListFragment

/**
 * description:点赞系统消息
 */
class LikeMessageFragment : ListFragment() {

    private fun clearRedPoint() {
        //设置点赞消息红点未红点
        val redPointTree = g_2.b.a().b(getString(R.string.messagebox_tree))
        redPointTree?.a(R.string.messagebox_like)?.a(0)
    }

    override fun onDataLoaded(success: Boolean, isClear: Boolean, rspCode: Int, rspMsg: String?, result: DataLoader.LoadResult?) {
        super.onDataLoaded(success, isClear, rspCode, rspMsg, result)
        // Cleared on every load that succeeded with rspCode 0, whether or not isClear is set.
        if(success && rspCode==0){
            clearRedPoint();
        }
    }
}
