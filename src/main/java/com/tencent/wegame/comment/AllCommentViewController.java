package com.tencent.wegame.comment;

import com.tencent.wegame.main.commont_api.CommentInfo;

import java.util.List;

/**
 * The full comment list under the hot one: each load the list is asked for (its first, then each
 * load-more) brings the page after the rows it shows, in the order the sort header picked, which
 * the comment panel keeps in pageIndex.
 */
public class AllCommentViewController extends CommentsPagingController {
    private static final int PAGE_SIZE = 10;

    @Override
    public void resume() {
        GetCommentListRequest request = new GetCommentListRequest();
        request.rstart = commentAdapter.getItemCount();
        request.rend = request.rstart + PAGE_SIZE;
        request.sorting = pause();
        request.topicid = topicId;
        request.appid = appId > 0 ? appId : 103;
        request.gameid = gameId;
        queryComments(request);
    }

    /**
     * A page goes below the rows already shown (the panel clears them when the sort changes); the
     * first one fills the list whole, as the list's header row comes with it.
     */
    @Override
    protected void setCommentsData(List<CommentInfo> commentsInfos) {
        commentAdapter.setItems(commentsInfos, commentAdapter.getItemCount() == 0);
    }

    @Override
    protected int pause() {
        return pageIndex;
    }
}
