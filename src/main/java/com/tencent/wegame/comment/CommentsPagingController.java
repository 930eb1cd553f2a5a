/*
 * Loads the first pages of a topic's comments into an adapter wrapped with header and footer
 * support. When pageLoader becomes ready it calls resume. If a page count has been set and no rows
 * are shown, resume requests that many pages, capped at 3; otherwise it reports an unsuccessful,
 * non-empty load straight away. Each load result is passed on to pageLoader while it is busy, and
 * start runs afterwards.
 */
package com.tencent.wegame.comment;

import androidx.recyclerview.widget.RecyclerView;

import app.flow.node.FalseDefaultNode;
import app.list.merge.WrappedHeaderFooterAdapter;

import com.tencent.wegame.main.commont_api.CommentInfo;

import java.util.List;

public class CommentsPagingController extends CommentsViewController {
    protected FalseDefaultNode pageLoader = new FalseDefaultNode() {
        @Override
        protected void onReady() {
            resume();
        }
    };
    protected int pageIndex;

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        addListener(pageLoader);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new WrappedHeaderFooterAdapter<>(commentAdapter, true, false);
    }

    public void resume() {
        if (pageIndex> 0 && commentAdapter.getItemCount() <= 0) {
            GetCommentListRequest request = new GetCommentListRequest();
            request.rstart = 0;
            // Example: pageIndex 5 gives rend 3, and pageIndex 2 gives rend 2. A pageIndex of 0,
            // or an adapter that already has rows, skips the request entirely.
            request.rend = (pageIndex> 3 ? 3 : pageIndex);
            // This class's pause returns 0, so that is the sorting value sent.
            request.sorting = pause();
            request.topicid = topicId;
            request.appid = appId > 0 ? appId : 103;
            request.gameid = gameId;
            queryComments(request);
        } else {
            onDataLoaded(false, false);
        }
    }

    @Override
    protected void setCommentsData(List<CommentInfo> commentsInfos) {
        // Rows already shown are cleared before the base class installs the new list, so a reload
        // does not keep old comments.
        if (commentAdapter.getItemCount() != 0) {
            commentAdapter.clear();
        }
        super.setCommentsData(commentsInfos);
    }

    protected void setPageIndex(int pageIndex) {
        this.pageIndex=pageIndex;
    }


    @Override
    protected void onDataLoaded(boolean ok, boolean empty) {
        // Only a busy loader receives the result. start runs after every result either way.
        if (pageLoader.isBusy()) {
            pageLoader.postState(ok, empty);
        }
        start();
    }

    public void start() {

    }

    @Override
    protected int pause() {
        return 0;
    }

}
