/*
 * Shows the comment message list and, after each load that succeeds with response code 0, sets the
 * comment child of the message box red point tree to zero.
 */
package com.tencent.wegame.messagebox

import com.github.redpointtree.RedPointManager
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.ListFragment

class CommentMessageFragment : ListFragment() {
    private fun clearRedPoint() {
        //设置评论消息红点未红点
        val redPointTree = RedPointManager.getInstance().getRedPointTree(getString(R.string.messagebox_tree))
        redPointTree?.findChild(R.string.messagebox_comment)?.setCount(0)
    }

    override fun onDataLoaded(success: Boolean, isClear: Boolean, rspCode: Int, rspMsg: String?, result: DataLoader.LoadResult?) {
        super.onDataLoaded(success, isClear, rspCode, rspMsg, result)
        // A failed load or a nonzero code leaves the red point count as it was.
        if(success && rspCode==0){
            clearRedPoint()
        }
    }

}
