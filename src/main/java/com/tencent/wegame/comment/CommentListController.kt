/*
 * Comment list controller that repaints its whole adapter each time it starts.
 */
package com.tencent.wegame.comment

class CommentListController : CommentsPagingController() {

    override fun start() {
        super.start()

        adapter.notifyDataSetChanged()
    }
}
