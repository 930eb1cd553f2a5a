/*
 * Shows one comment and its replies in a paged list, with an input panel for replying. Launch
 * parameters come from the intent's data URI or, when there is none, from its extras. The
 * anonymous fragment then asks for replies ten at a time and turns each response into CommentInfo
 * rows, putting the parent comment in row 0 on the first page. When the user is logged in, it also
 * fetches remark records for the loaded rows. New replies and deletions travel as EventBus
 * CommentItem events, which this page handles to adjust the reply count shown in the title and to
 * insert a new reply under the row it answers.
 */
package com.tencent.wegame.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.DataWrap;
import com.tencent.privaza.comment.ImageInfoParser;
import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.appbase.ClickableListAdapter;
import com.tencent.wegame.core.util.ContentNavigator;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wegame.core.report.ReportUtils;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.wegame.core.view.WGRefreshLayout;
import com.tencent.privaza.framework.common.feed.FeedType;
import com.tencent.wegame.framework.common.opensdk.OpenSDK;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.framework.moment.like.MomentLikeManager;
import com.tencent.wegame.main.commont_api.CommentInfo;
import com.tencent.wegame.main.commont_api.CommentItem;
import com.tencent.wegame.main.commont_api.ImageInfo;
import com.tencent.wegame.service.business.MomentServiceProtocol;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.service.business.bean.GameRoleInfo;
import com.tencent.wegame.service.business.FeedSourceConfig.FeedSourceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import app.viewcontroller.HostedViewController;
import app.list.merge.MergedController;
import app.flow.node.FalseDefaultNode;
import app.flow.node.FalseDefaultStateNode;
import app.log2.Logger;
import app.base.util.device.DensityUtils;
import app.service.ServiceManager;
import app.cache.CacheRequest;
import app.cache.RequestCallback;
import app.cache.ResultListener;
import app.cache.RetrofitCacheHttp;
import app.cache.mode.CacheMode;
import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page that owns the parameters, the reply count and the pending reply target that the fragment,
 * reply panel and event handler below all read and write.
 */
public class CommentReplyActivity extends ActionBarPage {
    Logger log = new Logger("CommentReplyActivity", "CommentReplyActivity");

    /**
     * Stays UNKNOW until initParams maps the numeric type through FeedSourceType.fromCode.
     */
    private FeedSourceType replyType = FeedSourceType.UNKNOW;
    /**
     * Read from the "iid" key. It is sent as the topic id in every request and must be non-empty
     * for trackEvent to report anything.
     */
    private String topicId;
    /**
     * Read from the "_id" key. It is sent as cmt_id when loading replies and is copied into a
     * deleted row's nickname before the delete event is posted.
     */
    private String commentId;
    /**
     * Read from the "uid" key. Rows whose author id or reply-to id equals it get the host label,
     * and liking reports topicOwner 1 when it equals the logged-in user.
     */
    private String userId;
    private int sorting;
    private int type;
    private int gameId;

    /**
     * -1 means no appId was parsed from the data URI. Request builders send 103 while it is
     * negative.
     */
    private int appId = -1;

    /**
     * Captured once in initParams. Row clicks check this value, not the live auth state.
     */
    private boolean authorized;
    /**
     * Starts from the parent comment's totalreply in buildCommentItem and is then moved up or down
     * by onEvent, with the title rewritten each time.
     */
    private int replyCount;
    /**
     * Set by ensureLogin(int) when a reply is started on a row. onEvent uses it to place the
     * posted reply and always clears it afterwards.
     */
    private ReplyTarget replyTarget;

    private WGRefreshLayout refreshLayout;
    /**
     * Assigned in initDelegate only when a hosted view controller exists.
     */
    private FalseDefaultStateNode loadMoreSponsor;
    /**
     * Container controller. The comment fragment is added to it as a child node after it is
     * attached in initDelegate.
     */
    MergedController commentView = new MergedController();
    BaseCommentFragment commentFragment = new BaseCommentFragment() {
        // Its onReady runs loadReplies. Each request's outcome is posted back to it with
        // postState(success, hasMore).
        private FalseDefaultNode loadMoreResponder = new FalseDefaultNode() {
            @Override
            protected void onReady() {
                log.debug("loadMoreResponder onLoadMore ...... ");
                loadReplies();
            }
        };

        @Override
        protected void onContextAttached() {
            // The base setup must run before the load-more listener is added.
            super.onContextAttached();

            addListener(loadMoreResponder);

            // Reads appId from the data URI. If there is no URI, the parameter is missing, or it
            // is not a number, e.g. "abc", the exception is swallowed, appId stays -1 and the
            // panel never receives an appId.
            try {
                String appIdStr = getIntent().getData().getQueryParameter("appId");
                appId = Integer.parseInt(appIdStr);
                replyPanel.setAppId(appId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Collects the ids of every loaded row, the parent in row 0 included, into one
        // remark-record query.
        protected void fetchRemarks() {
            GetRemarkRecordListRequest request = new GetRemarkRecordListRequest();
            for (int i = 0; i < commentAdapter.getItemCount(); i++) {
                CommentInfo info = commentAdapter.getItem(i);
                request.cmt_id.add(info.content);
            }
            fetchRemarkRecords(request);
        }


        // Pages by the adapter's current size, so the parent row counts toward the offset. For
        // example, with the parent plus 10 replies loaded, rstart is 11 and rend is 21.
        void loadReplies() {
            GetReplyCommentListRequest request = new GetReplyCommentListRequest();
            request.appid = appId < 0 ? 103 : appId;
            request.topicid = topicId;
            request.rstart = commentAdapter.getItemCount();
            request.rend = commentAdapter.getItemCount() + 10;
            request.sorting = sorting;
            request.cmt_id = commentId;
            request.gameid = gameId;
            requestReplies(request);
        }

        // A comment id counts as supported only when it equals this page's topicId, compared
        // null-safely by TextUtils.equals.
        @Override
        protected boolean isSupportedType(String commentId) {
            return TextUtils.equals(topicId, commentId);
        }

        // Navigation target is the row's summary, which holds the comment text with newlines
        // removed.
        @Override
        protected void dispatchEvent(int position) {
            CommentInfo info = commentAdapter.getItem(position);
            ContentNavigator.navigate(getContext(), info.summary);
        }

        @Override
        protected boolean ensureLogin(Context context, int position) {
            if (!super.ensureLogin(context, position)) {
                return false;
            }
            OpenSDK.peekInstance().handle((Activity) context,
                    new Uri.Builder().scheme(context.getString(R.string.app_page_scheme))
                            .authority("app_expose")
                            .appendQueryParameter("uuid", commentAdapter.getItem(position).content)
                            .appendQueryParameter("type", FeedType.REPLY.getValue())
                            .appendQueryParameter("appid", String.valueOf(appId > 0 ? appId : 103))
                            .build().toString());
            return true;
        }

        @Override
        protected boolean ensureLogin(int position) {
            if (!super.ensureLogin(position)) {
                return false;
            }

            CommentInfo info = commentAdapter.getItem(position);
            replyTarget = new ReplyTarget();
            replyTarget.comment = info;
            replyTarget.position = position;
            replyPanel.setIid(info.avatar);
            if (TextUtils.isEmpty(info.cover)) {
                info.cover = "0";
            }

            replyPanel.sendComment(commentId, gameId, info.cover,
                    userId, topicId, info.content, replyType);
            return true;
        }

        @Override
        protected void bindPraiseState(LottieAnimationView lotPraise, ImageView ivPraise,
                                       TextView tvPraise, boolean change2Praise,
                                       boolean originPraised, int count, final int postion) {
            trackEvent("13001007");
            CommentInfo commentInfo = commentAdapter.getItem(postion);
            Map<String, Object> data = new HashMap<>();
            data.put("commentId", commentInfo.content);
            data.put("gameId", gameId);
            if (userId != null && userId.equals(CoreContext.getWGAuthManager().getUserId())) {
                data.put("topicOwner", 1);
            } else {
                data.put("topicOwner", 0);
            }
            MomentLikeManager.getInstance().sendLike("2", topicId, change2Praise, originPraised, count, data,
                    new MomentFeedByType(appId < 0 ? 103 : appId), change2Praise ? new GreatAnimationHolder(lotPraise, ivPraise, tvPraise) : null);
        }

        @Override
        protected void onFirstItemBound(CommentViewHolder holder) {
            // Only the first row gets 16dp left and 19dp top padding. Right and bottom are set to
            // zero.
            holder.itemView.setPadding(DensityUtils.dp2px(16), DensityUtils.dp2px(19),0,0);
        }

        @Override
        protected void onDeleteComment(Context context, int position) {
            deleteComment(position,1);
        }

        @Override
        protected void bindExtraView(int position, View convertView) {
            if (position > 0) {
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.C4));
                convertView.setClickable(true);
            }else{
                convertView.setClickable(false);
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.C3));
            }
        }

        // The row object is captured when the request is sent, so the response removes that object
        // rather than whatever sits at pos by then. forbid 0 and auth_type 3 are sent as fixed
        // values.
        protected void deleteComment(final int pos, int type){
            final CommentInfo info = commentAdapter.getItem(pos);
            DeleteCommentRequest request = new DeleteCommentRequest();
            request.appid = appId < 0 ? 103 : appId;
            request.topicid = topicId;
            request._id = info.content;
            request.type = type;
            request.forbid = 0;
            request.auth_type = 3;
            // The call goes to the GAME_HELPER service and runs in CacheMode.NetworkOnly.
            Call<DataWrap<DeleteCommentResponse>> call = CoreContext.
                    getRetrofit(ServiceType.GAME_HELPER).
                    create(CommentServiceNet.class).postDeleteComment(request);

            RetrofitCacheHttp.INSTANCE
                    .request(call, CacheMode.NetworkOnly,new ResultListener<DataWrap<DeleteCommentResponse>>(){

                        @Override
                        public void onFailure(Call<DataWrap<DeleteCommentResponse>> call, int code, String message, Throwable t) {
                            // Transport failures show the same message as a non-zero result and
                            // are reported as a failed delete.
                            ToastUtils.showToast(AppUtils.getString(R.string.comment_reply_activity_2));
                            ReportUtils.INSTANCE.report("DeleteCommentService", false);
                        }

                        @Override
                        public void onSuccess(Call<DataWrap<DeleteCommentResponse>> call, DataWrap<DeleteCommentResponse> resp) {
                            // An empty response shows its own toast and returns without reporting.
                            if (resp == null) {
                                ToastUtils.showToast(AppUtils.getString(R.string.comment_reply_activity));
                                return;
                            }
                            // A result of -100 gets its own message. Any other non-zero result
                            // shows the failure message, and only 0 reaches the removal below.
                            if(resp.result == -100){
                                ToastUtils.showToast(AppUtils.getString(R.string.comment_reply_activity_1));
                                return;
                            }
                            if(resp.result != 0){
                                ToastUtils.showToast(AppUtils.getString(R.string.comment_reply_activity_2));
                                ReportUtils.INSTANCE.report("DeleteCommentService", false);
                                return;
                            }
                            // The item taken when the request was sent is removed from its
                            // current row.
                            // The parent comment id is carried in nickname on the item sent with
                            // the CommentItem.
                            info.nickname = commentId;
                            // Posted on the bus, and this page's own onEvent subscribes to
                            // CommentItem too, so it also receives the deletion event.
                            EventBus.getDefault().post(new CommentItem(2,2,topicId,info));
                            // The row is looked up again because replies may have been inserted or
                            // removed while the request was in flight. -1 means it is no longer in
                            // the list.
                            int index = commentAdapter.items.indexOf(info);
                            if (index >= 0) {
                                commentAdapter.removeItem(index);
                            }
                            ReportUtils.INSTANCE.report("DeleteCommentService", true);
                        }
                    });
        }

        @Override
        protected void onItemBound(Context context, int position) {
            super.onItemBound(context, position);
            CommentInfo item = commentAdapter.getItem(position);
            OpenSDK.peekInstance().handle(context, AppUtils.getString(R.string.app_page_scheme) + "://person_page?" + "userId=" + item.cover + "&confirm_login=" + 1);
        }

        // Sends the reply-list request. A null body, missing data or non-zero result closes the
        // page.
        void requestReplies(GetReplyCommentListRequest request) {
            log.error("retrieveData request = " + request.toString());

            Call<DataWrap<GetReplyCommentListData>> call = CoreContext.
                    getRetrofit(ServiceType.GAME_HELPER).
                    create(CommentServiceNet.class).queryReplyComment(request);

            RetrofitCacheHttp.INSTANCE
                    .request(call, CacheMode.NetworkOnly,new ResultListener<DataWrap<GetReplyCommentListData>>() {

                        @Override
                        public void onSuccess(Call<DataWrap<GetReplyCommentListData>> call, DataWrap<GetReplyCommentListData> resp) {
                            if (resp == null || resp.data == null || resp.result != 0) {
                                log.error(AppUtils.getString(R.string.comment_reply_activity_3));
                                finish();
                                ReportUtils.INSTANCE.report("ReplyCommentsService", false);
                            } else {
                                log.info("reply info { " + resp.toString() + " }");
                                final GetReplyCommentListData data = resp.data;
                                // Appends the new rows first, so fetchRemarks sees them in the
                                // adapter when it builds its id list.
                                updateCommentsData(data);

                                if (LoginHelper.INSTANCE.isLoggedIn()) {
                                    fetchRemarks();
                                }
                                replyPanel.setLoading(true);
                                // hasMore is true only when the server reports lastpage 0, which
                                // signals that another page may follow.
                                loadMoreResponder.postState(true, resp.data.lastpage == 0 ? true : false);
                                ReportUtils.INSTANCE.report("ReplyCommentsService", true);
                            }
                        }

                        @Override
                        public void onFailure(Call<DataWrap<GetReplyCommentListData>> call, int code, String message, Throwable t) {
                            log.error(AppUtils.getString(R.string.comment_reply_activity_4));
                            // Network failure also closes the page, and the responder is still
                            // told to finish with a failed state.
                            finish();
                            loadMoreResponder.postState(false, true);
                            ReportUtils.INSTANCE.report("ReplyCommentsService", false);
                        }
                    });
        }

        @Override
        public void trackEvent(String eventName) {
            Properties properties = new Properties();
            if (TextUtils.isEmpty(topicId))
                return;
            properties.setProperty("content_id", topicId);
            properties.setProperty("type", replyType.getCode() + "");
            properties.setProperty("gameId", String.valueOf(gameId));
            ServiceManager.getService(ReportServiceProtocol.class).traceEvent(getContext(), eventName, properties);
        }

        // Uses the COMMENT_LIST service rather than GAME_HELPER, passing the ids as an array along
        // with appId, or 103 while it is unset.
        protected void fetchRemarkRecords(GetRemarkRecordListRequest request) {
            List<String> cmtIds = request.cmt_id;
            String[] ids = cmtIds.toArray(new String[cmtIds.size()]);
            Call<GetRemarkRecordListResponse> call = CoreContext.
                    getRetrofit(ServiceType.COMMENT_LIST).
                    create(RemarkRecordService.class).queryRemarkRecord(appId < 0 ? 103 : appId, ids);

            CacheRequest.INSTANCE
                    .request(call, new RequestCallback<GetRemarkRecordListResponse>() {

                        @Override
                        public void onSuccess(Call<GetRemarkRecordListResponse> call, Response<GetRemarkRecordListResponse> response) {
                            GetRemarkRecordListResponse resp = response.body();
                            if (resp != null && resp.result == 0) {
                                List<GetRemarkRecordListResponse.RemarkRecordData> data = resp.data;
                                if (data == null) {
                                    return;
                                }
                                applyRemarkRecords(data);
                                ReportUtils.INSTANCE.report("RemarkRecordService(Query)", true);
                                return;
                            }
                            if (resp != null) {
                                log.error(" retrieve Remark MomentRecord Data failure code = " + resp.result);
                            }
                            ReportUtils.INSTANCE.report("RemarkRecordService(Query)", false);
                        }

                        // copies each remark action onto the comment with the same id
                        protected void applyRemarkRecords(List<GetRemarkRecordListResponse.RemarkRecordData> list) {
                            // Each record is matched against every row, and the inner loop stops
                            // at the first row with that id. The adapter is refreshed once, after
                            // all records are applied.
                            for (int i = 0; i < list.size(); i++) {
                                GetRemarkRecordListResponse.RemarkRecordData record = list.get(i);
                                for (int j = 0; j < commentAdapter.getItemCount(); j++) {
                                    CommentInfo item = commentAdapter.getItem(j);
                                    if (item.content.equals(record.cmt_id)) {
                                        item.mode = record.action;
                                        break;
                                    }
                                }
                            }
                            commentAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<GetRemarkRecordListResponse> call, Throwable t) {
                            ReportUtils.INSTANCE.report("RemarkRecordService(Query)", false);
                        }
                    });
        }
    };
    /**
     * This override adds nothing beyond the panel's own resume.
     */
    ReplyCommentPanel replyPanel = new ReplyCommentPanel() {
        @Override
        protected void resume() {
            super.resume();
        }
    };

    /**
     * Both sources use the same keys. Numeric values default to 0, and type maps through fromCode
     * to replyType. The panel is prepared with empty strings in the places where ensureLogin(int)
     * later passes a row's author id and row id.
     */
    private void initParams() {
        authorized = CoreContext.getWGAuthManager().isAuthorized();
        Intent intent = getIntent();
        Uri paramUri = getIntent().getData();
        if (paramUri == null) {
            topicId = intent.getStringExtra("iid");
            commentId = intent.getStringExtra("_id");
            userId = intent.getStringExtra("uid");
            sorting = intent.getIntExtra("sorting", 0);
            type = intent.getIntExtra("type", 0);
            replyType = FeedSourceType.Companion.fromCode(type);
            gameId = intent.getIntExtra("gameId", 0);
        } else {
            topicId = paramUri.getQueryParameter("iid");
            commentId = paramUri.getQueryParameter("_id");
            userId = paramUri.getQueryParameter("uid");

            String temp = paramUri.getQueryParameter("sorting");
            // A missing, empty or non-numeric parameter counts as 0.
            sorting = parseIntParam(temp);
            temp = paramUri.getQueryParameter("type");
            type = parseIntParam(temp);
            replyType = FeedSourceType.Companion.fromCode(type);

            temp = paramUri.getQueryParameter("gameId");
            gameId = parseIntParam(temp);
        }

        replyPanel.prepareReply(commentId, gameId, "", userId, topicId, "", replyType);
    }

    /**
     * Integer.parseInt also rejects values outside int range, so "3000000000" yields 0, just as
     * null yields 0 by way of "0".
     */
    private static int parseIntParam(String value) {
        try {
            return Integer.parseInt(TextUtils.isEmpty(value) ? "0" : value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Tapping row 0, the parent comment, does nothing for authorized users. Tapping any row sends
     * unauthorized users to the login page.
     */
    private void initViews() {
        commentFragment.commentAdapter.setClickListener(new ClickableListAdapter.OnItemClickListener<CommentInfo>() {
            @Override
            public void onItemClick(int position, CommentInfo data) {
                if (authorized) {
                    if (position > 0) {
                        commentFragment.showCommentMenu(getContext(), position);
                    }
                } else {
                    LoginHelper.INSTANCE.openLoginPage(getActivity());
                }
            }
        });
        refreshLayout = (WGRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so onRefresh is left empty and only the load-more gesture does
        // anything.
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadEnabled(true);
        refreshLayout.setOnRefreshListener(new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Resets the sponsor node, which drives the next page load through the fragment's
                // responder.
                loadMoreSponsor.reset();
            }
        });
    }

    @Override
    protected void initDelegate() {
        super.initDelegate();

        setContentView(R.layout.activity_comment_reply);

        initParams();
        initViews();
        attachFragmentToContainer(commentView, R.id.view_stub);
        // The fragment is added as a child only after its container controller is attached to
        // view_stub.
        commentView.addChildNode(commentFragment);
        attachFragmentToContainer(replyPanel, R.id.viewstub_input);

        HostedViewController host = getHostedViewController();
        if (host != null) {
            loadMoreSponsor = new FalseDefaultStateNode(host) {
                @Override
                protected void applyState(boolean success, boolean hasData) {
                    refreshLayout.setLoading(false);
                    refreshLayout.setLoadEnabled(hasData);
                    log.debug("loadMoreSponsor >> onLoadMoreFinished success = " + success + ",hasMore = " + hasData);
                }
            };
            loadMoreSponsor.reset();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentItem commentItem) {
        if (commentItem.getCommentCount() == 2) {
            if (commentItem.getReplyCount() == 1) {
                for (CommentInfo info : commentFragment.commentAdapter.items) {
                    if (info.content.equals(commentItem.getCommentInfo().content)) {
                        return;
                    }
                }
                replyCount++;
                updateReplyCount(replyCount);

                // The reply goes directly under its target row, e.g. a reply to row 3 is inserted
                // at 4 and scrolled to. Its writer is set to the target row's name, kept in
                // avatar.
                if (replyTarget != null) {
                    CommentInfo info = commentItem.getCommentInfo();
                    info.writer = replyTarget.comment.avatar;
                    commentFragment.commentAdapter.insertItem(replyTarget.position + 1, commentItem.getCommentInfo());
                    commentView.getRecyclerView().scrollToPosition(replyTarget.position + 1);
                } else {
                    // Without a target, the reply goes at position 1, just under the parent
                    // comment in row 0.
                    commentFragment.commentAdapter.insertItem(1, commentItem.getCommentInfo());
                    commentView.getRecyclerView().scrollToPosition(1);
                }
            } else if (commentItem.getReplyCount() == 2) {
                replyCount--;
                updateReplyCount(replyCount);
            }
        }
        replyTarget = null;
    }

    /**
     * Pairs the row being replied to with its adapter position at the time the reply started.
     */
    private static class ReplyTarget {
        int position;
        CommentInfo comment;
    }

    /**
     * Maps the parent comment into a row. content holds the id, summary the trimmed text without
     * newlines, avatar the nickname, bgUrl the header URL and cover the author id. As a side
     * effect, it sets replyCount from totalreply and rewrites the title.
     */
    private CommentInfo buildCommentItem(GetReplyCommentListData data) {
        final GetReplyCommentListData.Comment2 info = data.comment_info;
        CommentInfo item = new CommentInfo();
        MomentServiceProtocol service = ServiceManager.getService(MomentServiceProtocol.class);
        item.content = info.id;
        if (info.content_ != null) {
            item.summary = info.content_.trim().replace("\n", "");
        }

        int hotReply = info.hotreplies;
        if (info.owner_info != null) {
            item.avatar = info.owner_info.nick_name;
            item.bgUrl = info.owner_info.header_url;
        }
        item.image = ImageInfoParser.parse(info.pic_info);
        // String concatenation always yields a non-null string, so the host check runs for every
        // parent row.
        item.cover = "" + info.tgpid;
        if (item.cover != null) {
            if (item.cover.equals(userId)) {
                item.url = AppUtils.getString(R.string.host_txt);
            }
        }
        item.order = info.totalup;
        replyCount = info.totalreply;
        // Age of the comment in server time units, e.g. svr_time 1000 and lasttime 940 give 60.
        item.updateTime = data.svr_time - info.lasttime;
        if (info.owner_info != null) {
            item.sort = info.owner_info.type;
            item.tag = ServiceManager.getService(MomentServiceProtocol.class).buildGameRegInfo(gameId,item.sort,info.owner_info.vdesc,info.owner_info.dev_game_list);
            if (info.owner_info.title_show != null) {
                // Only the first title icon supplies the URL and size. The title's id, name, value
                // and number type are copied even when there are no icons.
                if (info.owner_info.title_show.icons.size() > 0) {
                    TitleShow.Item garbItem = info.owner_info.title_show.icons.get(0);
                    if (garbItem != null) {
                        item.meta.author = garbItem.url;
                        item.meta.page = garbItem.hight;
                        item.meta.total = garbItem.width;
                    }
                }
                item.meta.status = info.owner_info.title_show.id;
                item.meta.cursor = info.owner_info.title_show.name;
                item.meta.size = info.owner_info.title_show.value;
                item.meta.score = info.owner_info.title_show.num_type;
            }

            GameRoleInfo role = info.owner_info.game_role_info;
            if (role != null) {
                item.payload.name = role.getRole_info();
                item.payload.summary = info.owner_info.game_role_info.getTier_name();
                item.payload.timestamp = info.owner_info.game_role_info.getGame_id();
                item.payload.flag = info.owner_info.game_role_info.getMode();
                // Role name, tier and mode are combined by the moment service into the display
                // line kept in payload.message.
                item.payload.message = service.buildMomentTitle(getContext(), item.payload.name, item.payload.summary, item.payload.flag);
            }
        }
        updateReplyCount(replyCount);

        return item;
    }

    private void updateReplyCount(int replyCount) {
        // The title is built from a format string with the count. Its size is set in pixels from
        // dimension T3 and its color from C7.
        setTitle(AppUtils.getString(R.string.reply_num_2, replyCount));
        setTitleTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.T3));
        setTitleTextColor(getResources().getColor(R.color.C7));
    }

    /**
     * The parent row is built only when the adapter is empty, on the first page. If that page
     * lacks comment_info, the page closes instead.
     */
    protected void updateCommentsData(final GetReplyCommentListData data) {
        final List<CommentInfo> items = new ArrayList<>();
        items.clear();
        if (commentFragment.commentAdapter.getItemCount() == 0) {
            if (data == null || data.comment_info == null) {
                log.debug("updateCommentsData >> comment info null !");
                finish();
                return;
            } else {
                items.add(buildCommentItem(data));
            }
        }

        MomentServiceProtocol service = ServiceManager.getService(MomentServiceProtocol.class);
        for (GetReplyCommentListData.ReplyComment info : data.data) {
            CommentInfo item = new CommentInfo();
            item.content = info.id;
            if (!TextUtils.isEmpty(info.content_)) {
                item.summary = info.content_.trim().replace("\n", "");
            }
            item.avatar = info.nick_name;
            item.cover = info.tgpid;
            if (item.cover != null) {
                if (item.cover.equals(userId)) {
                    item.url = AppUtils.getString(R.string.host_txt);
                }
            }
            item.bgUrl = info.header_url;
            // A picture is attached only when pic_info is present and parses to a non-empty URL.
            if (!TextUtils.isEmpty(info.pic_info)) {
                ImageInfo imageInfo = ImageInfoParser.parse(info.pic_info);
                if (!TextUtils.isEmpty(imageInfo.url)) {
                    item.image = imageInfo;
                }
            }
            // videoId holds the id of the user being replied to as a string. When that id equals
            // the page's uid, extra gets the host label, alongside the host label in url for the
            // row's own author.
            item.videoId = info.reply_to + "";
            item.writer = info.reply_to_nick;
            if (item.videoId != null) {
                if (item.videoId.equals(userId)) {
                    item.extra = AppUtils.getString(R.string.host_txt);
                }
            }
            item.order = info.totalup;
            // pageNum carries the reply's own reply total and quality its overhead value. Both are
            // read elsewhere when rows are shown.
            item.pageNum = info.totalreply;
            item.updateTime = data.svr_time - info.lasttime;
            item.quality = info.overhead;
            if (info.owner_info != null) {
                item.sort = info.owner_info.type;
                item.tag = ServiceManager.getService(MomentServiceProtocol.class).buildGameRegInfo(gameId,item.sort,info.owner_info.vdesc,info.owner_info.dev_game_list);
                if (info.owner_info.title_show != null) {
                    if (info.owner_info.title_show.icons.size() > 0) {
                        TitleShow.Item garbItem = info.owner_info.title_show.icons.get(0);
                        if (garbItem != null) {
                            item.meta.author = garbItem.url;
                            item.meta.page = garbItem.hight;
                            item.meta.total = garbItem.width;
                        }
                    }
                    item.meta.status = info.owner_info.title_show.id;
                    item.meta.cursor = info.owner_info.title_show.name;
                    item.meta.size = info.owner_info.title_show.value;
                    item.meta.score = info.owner_info.title_show.num_type;
                }

                GameRoleInfo role = info.owner_info.game_role_info;
                if (role != null) {
                    item.payload.name = role.getRole_info();
                    item.payload.summary = info.owner_info.game_role_info.getTier_name();
                    item.payload.timestamp = info.owner_info.game_role_info.getGame_id();
                    item.payload.flag = info.owner_info.game_role_info.getMode();
                    item.payload.message = service.buildMomentTitle(getContext(), item.payload.name, item.payload.summary, item.payload.flag);
                }
            }
            items.add(item);
        }

        // Appends the whole batch in one call, after the parent row when one was built.
        commentFragment.commentAdapter.addItems(items);
    }

    @Override
    public String getPageName() {
        return "reply_comment";
    }
}
