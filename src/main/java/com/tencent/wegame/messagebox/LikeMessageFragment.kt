/*
 * Shows the like system messages and sets the like child of the message box red point tree to zero
 * whenever a load succeeds with response code 0.
 */
package com.tencent.wegame.messagebox

import com.github.redpointtree.RedPointManager
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.ListFragment

/**
 * description:点赞系统消息
 */
class LikeMessageFragment : ListFragment() {

    private fun clearRedPoint() {
        //设置点赞消息红点未红点
        val redPointTree = RedPointManager.getInstance().getRedPointTree(getString(R.string.messagebox_tree))
        redPointTree?.findChild(R.string.messagebox_like)?.setCount(0)
    }

    override fun onDataLoaded(success: Boolean, isClear: Boolean, rspCode: Int, rspMsg: String?, result: DataLoader.LoadResult?) {
        super.onDataLoaded(success, isClear, rspCode, rspMsg, result)
        // The super call runs first, so the list is updated before the red point is cleared.
        if(success && rspCode==0){
            clearRedPoint();
        }
    }
}
