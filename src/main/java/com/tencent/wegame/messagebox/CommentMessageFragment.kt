package com.tencent.wegame.messagebox

import com.github.redpointtree.g_2
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.ListFragment

class CommentMessageFragment : ListFragment() {
    private fun clearRedPoint() {
        //设置评论消息红点未红点
        val redPointTree = g_2.b.a().b(getString(R.string.messagebox_tree))
        redPointTree?.a(R.string.messagebox_comment)?.a(0)
    }

    override fun onDataLoaded(success: Boolean, isClear: Boolean, rspCode: Int, rspMsg: String?, result: DataLoader.LoadResult?) {
        super.onDataLoaded(success, isClear, rspCode, rspMsg, result)
        // Comment red point is cleared only after a load that succeeded with rspCode 0. Failed
        // loads leave it set.
        if(success && rspCode==0){
            clearRedPoint()
        }
    }

}
