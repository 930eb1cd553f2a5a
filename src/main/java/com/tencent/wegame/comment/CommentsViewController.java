/*
 * Shows one topic's comments and handles the actions taken on them. Callers supply the owner uid,
 * topic id, game id, topic type and action listener through setArguments, and optionally an appId;
 * requests fall back to 103 whenever appId is not positive. queryComments fetches a page,
 * updateCommentsData maps each server comment onto CommentInfo fields, and setCommentsData hands
 * the list to commentAdapter. For logged-in users, destroy then requests the user's remark actions
 * on the loaded ids, and applyRemarkActions writes them back into the rows. Deleting, pinning,
 * liking and reply edits change commentAdapter in place; subclasses supply pause as the sorting
 * value and onDataLoaded to receive load outcomes.
 */
package com.tencent.wegame.comment;

import com.tencent.privaza.comment.ImageInfoParser;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.wegame.core.AppRouter;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.DataWrap;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.wegame.core.util.ContentNavigator;
import com.tencent.wegame.core.user.UserSessionUtils;
import com.tencent.wegame.core.report.ReportUtils;
import com.tencent.privaza.framework.common.feed.FeedType;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.framework.common.opensdk.OpenSDK;
import com.tencent.wegame.framework.moment.like.MomentLikeManager;
import com.tencent.wegame.main.commont_api.CommentController;
import com.tencent.wegame.main.commont_api.CommentInfo;
import com.tencent.wegame.main.commont_api.CommentItem;
import com.tencent.wegame.main.commont_api.ImageInfo;
import com.tencent.wegame.main.commont_api.ReplyItem;
import com.tencent.wegame.service.business.FeedSourceConfig;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegame.service.business.MomentServiceProtocol;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.service.business.ToggleListener;
import com.tencent.wegame.service.business.bean.GameRoleInfo;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import org.greenrobot.eventbus.EventBus;

import app.cache.CacheRequest;
import app.cache.RequestCallback;
import app.cache.ResultListener;
import app.cache.RetrofitCacheHttp;
import app.cache.mode.CacheMode;
import app.log2.Logger;
import app.service.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class CommentsViewController extends BaseCommentFragment {
    protected Logger logger = new Logger("comment", "CommentsViewController");

    protected String uid;
    protected String topicId;
    protected int gameId;
    /**
     * -1 means unset. Requests that need an app id send 103 instead of any value that is not above
     * zero.
     */
    protected int appId = -1;
    /**
     * Must be set through setArguments before trackEvent or onCommentClicked run, because both
     * call getCode on it.
     */
    private FeedSourceConfig.FeedSourceType topicType;

    private CommentController actionListener;

    @Override
    public boolean isTopEnabled() {
        // The top control is offered only for login type 5, and then only if the session holds a
        // role for this game id, passed as a string.
        if (5 == UserSessionUtils.getLoginType()) {
            return UserSessionUtils.hasGameRole("" + gameId);
        }
        return false;
    }

    /**
     * Collects the comment id, stored in content, of every row and asks the server which remark
     * action the user took on each. queryComments calls it after each successful load for
     * logged-in users.
     */
    public void destroy(){

        GetRemarkRecordListRequest request=new GetRemarkRecordListRequest();
        //记录
        for (int i = 0; i < commentAdapter.getItemCount(); i++) {
            CommentInfo info= commentAdapter.getItem(i);
                request.cmt_id.add(info.content);
        }
        // No request is sent when the adapter has no rows.
        if (request.cmt_id.size()>0){
            queryRemarkRecords(request);
        }
    }

    /**
     * iid becomes topicId. The listener may be null, in which case ensureLogin(int) sends nothing.
     */
    public void setArguments(String uid,String iid,CommentController actionListener,FeedSourceConfig.FeedSourceType type,int gameId) {
        this.actionListener = actionListener;
        this.gameId=gameId;
        this.uid=uid;
        this.topicId=iid;
        this.topicType=type;
        logger.error("setArgument , iid = " + iid+", uid = "+uid+", mGameId = "+this.gameId);
    }

    @Override
    protected boolean isSupportedType(String etype) {
        // An event type matches only when it equals the topic id. TextUtils.equals treats two
        // nulls as equal.
        return TextUtils.equals(etype,topicId);
    }

    @Override
    protected void dispatchEvent(int position) {
        CommentInfo info=commentAdapter.getItem(position);
        // Passes the row's comment text, which updateCommentsData stores in summary.
        ContentNavigator.open(getContext(), info.summary);
    }

    @Override
    protected boolean ensureLogin(Context context, int position) {
        // After the base check passes, opens the app_expose page of the in-app scheme for this
        // comment id, using the comment feed type. The context is cast to Activity, so callers
        // must pass one.
        if (!super.ensureLogin(context,position)) {
            return false;
        }

        OpenSDK.peekInstance().handle((Activity) context, new Uri.Builder().scheme(context.getString(R.string.app_page_scheme)).authority("app_expose")
                .appendQueryParameter("uuid",commentAdapter.getItem(position).content)
                .appendQueryParameter("type", FeedType.COMMENT.getValue())
                .appendQueryParameter("appid", String.valueOf(appId>0?appId:103)).build().toString());
        return true;
    }

    @Override
    protected boolean ensureLogin(int positio) {
        if (!super.ensureLogin(positio)) {
            return false;
        }
        // Sets the listener's iid to the row's nickname, stored in avatar, then sends the comment
        // id with the game, owner uid and topic. An empty author id in cover is first replaced
        // with "0".
        CommentInfo info = commentAdapter.getItem(positio);
        if (actionListener != null) {
            actionListener.setIid(info.avatar);
            if (TextUtils.isEmpty(info.cover)) {
                info.cover = "0";
            }
            actionListener.sendComment(info.content,gameId,"",uid,topicId,"",topicType);
        }
        return true;
    }

    /**
     * For each non-null record, finds the first row whose id (content) equals cmt_id and copies
     * the action into mode. Records with no matching row are ignored. The cost is records times
     * rows, and a single full refresh follows.
     */
    protected void applyRemarkActions(List<GetRemarkRecordListResponse.RemarkRecordData> remarkRecordsData){
        for (int i = 0; i < remarkRecordsData.size(); i++) {
            GetRemarkRecordListResponse.RemarkRecordData data= remarkRecordsData.get(i);
            if (data==null)
                continue;
            for (int j = 0; j < commentAdapter.getItemCount(); j++) {
                CommentInfo info= commentAdapter.getItem(j);
                if (info==null)
                    continue;
                if (info.content.equals(data.cmt_id)) {
                    info.mode=data.action;
                    break;
                }
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a comment just posted at the given row, ahead of the next load.
     */
    public void addComment(int position, CommentInfo info) {
        // position must be between 0 and the current size inclusive, or List.add throws
        // IndexOutOfBoundsException.
        commentAdapter.items.add(position, info);
        commentAdapter.notifyItemInserted(position);
    }

    public void setAppId(int appId){
        this.appId=appId;
        logger.info("setAppId "+appId);
    }

    /**
     * Here info describes a reply. nickname holds the parent comment id, content the reply id,
     * cover the author id, avatar the nick, url the author tag, summary the text, and videoId the
     * author being replied to. Mode 1 appends the reply and increments pageNum, the reply count.
     * Mode 2 removes a reply with that id if one exists and decrements pageNum either way. Any
     * other mode edits nothing but still refreshes the matching row.
     */
    protected void updateReplies(CommentInfo info,int mode) {
        int index = -1;
        for (int i = 0; i < commentAdapter.getItemCount(); i++) {
            CommentInfo item = commentAdapter.getItem(i);
            if (item.content.equals(info.nickname)) {
                if (mode == 1) {
                    for (ReplyItem replyItem : item.replies) {
                        if (replyItem.id.equals(info.content)){
                            // A duplicate reply id returns at once, with no change and no row
                            // refresh.
                            return;
                        }
                    }
                    ReplyItem replyItem = new ReplyItem();
                    replyItem.id = info.content;
                    replyItem.tgpid = info.cover;
                    replyItem.authorTag = info.url;
                    replyItem.nick = info.avatar;
                    for (ReplyItem replyItem1 : item.replies) {
                        // The last existing reply whose author equals videoId supplies replyToNick
                        // and replyTo. This is skipped when the new reply's author is the
                        // comment's own author.
                        if (replyItem1.tgpid.equals(info.videoId) && !info.cover.equals(item.cover)) {
                            replyItem.replyToNick = replyItem1.nick;
                            replyItem.replyTo = replyItem1.tgpid;
                        }
                    }
                    // The target gets the host tag when it is the topic owner.
                    if (this.uid != null && this.uid.equals(replyItem.replyTo)) {
                        replyItem.replyToTag = AppUtils.getString(R.string.host_txt);
                    }
                    replyItem.content = info.summary;
                    // info.image must be non-null here, because its url is read directly.
                    if (!TextUtils.isEmpty(info.image.url)) {
                        replyItem.image = info.image;
                    }
                    item.replies.add(replyItem);
                    item.pageNum++;
                } else if (mode == 2) {
                    ReplyItem replyTemp = null;
                    for (ReplyItem replyItem : item.replies) {
                        if (replyItem.id.equals(info.content)) {
                            replyTemp = replyItem;
                            break;
                        }
                    }
                    if (replyTemp != null && item.replies.contains(replyTemp)) {
                        item.replies.remove(replyTemp);
                    }
                    item.pageNum--;
                }
                // index keeps the last matching row. Every match is edited, but only that row is
                // notified.
                index = i;
            }
        }
        if (index == -1) {
            return;
        }
        commentAdapter.notifyItemChanged(index);
    }

    @Override
    protected void onDeleteComment(Context context, int position) {
        // Deletes started from the list always pass type 0.
        deleteComment(position, 0);
    }

    protected void deleteComment(final int position, int type) {
        // The CommentInfo is captured now so the response removes it by identity, even if its
        // position has shifted meanwhile. If it is no longer in the list, nothing is removed.
        final CommentInfo commentInfo = commentAdapter.getItem(position);
        DeleteCommentRequest request = new DeleteCommentRequest();
        request.appid = appId > 0 ? appId : 103;
        request.topicid = topicId;
        request._id = commentInfo.content;
        request.type = type;
        request.forbid = 0;
        request.auth_type = 3;

        Call<DataWrap<DeleteCommentResponse>> deleteCall = CoreContext.getRetrofit(ServiceType.GAME_HELPER).create(CommentServiceNet.class).postDeleteComment(request);

        // NetworkOnly means the delete is never answered from cache.
        RetrofitCacheHttp.INSTANCE.request(deleteCall, CacheMode.NetworkOnly, new ResultListener<DataWrap<DeleteCommentResponse>>() {
            @Override
            public void onSuccess(Call<DataWrap<DeleteCommentResponse>> call, DataWrap<DeleteCommentResponse> response) {
                // Only a result of 0 counts as success. The comment's current row is
                // removed and other listeners get an event carrying only the deleted comment's
                // id.
                if (response != null && response.result == 0) {
                    int index = commentAdapter.items.indexOf(commentInfo);
                    if (index >= 0) {
                        commentAdapter.removeItem(index);
                    }
                    CommentInfo item = new CommentInfo();
                    item.content = commentInfo.content;
                    EventBus.getDefault().post(new CommentItem(1, 2, topicId, item));
                    ReportUtils.INSTANCE.report("DeleteCommentService",true);
                }
            }

            @Override
            public void onFailure(Call<DataWrap<DeleteCommentResponse>> call, int state, String message, Throwable error) {
                // Failures are only reported; the row stays in the list.
                ReportUtils.INSTANCE.report("DeleteCommentService",false);
            }
        });
    }

    @Override
    protected void trackEvent(String eventCode) {
        // Adds the topic id, topic type code and game id to each tracked event.
        super.trackEvent(eventCode);
        Properties properties = new Properties();
        properties.setProperty("content_id", topicId);
        properties.setProperty("type", topicType.getCode() + "");
        properties.setProperty("gameId", String.valueOf(gameId));
        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(getContext(), eventCode, properties);
    }

    /**
     * Subclasses return the sorting value sent with list requests and with the reply page link.
     */
    protected abstract int pause();

    @Override
    protected void onCommentClicked(final int position) {
        // A logged-in user goes to the reply_comment page with the topic, owner uid, comment id,
        // game id, sorting, type code and app id. Otherwise login is requested, and on success the
        // same position is tried again.
        if (ServiceManager.getService(SessionServiceProtocol.class).isLoggedIn()) {
            logger.error("replyCommentsClickEvent: position =" + position);
            CommentInfo commentInfo = commentAdapter.getItem(position);
            AppRouter.openUri(getContext(), new Uri.Builder().scheme(getContext().getString(R.string.app_page_scheme)).authority("reply_comment")
                    .appendQueryParameter("iid", topicId).appendQueryParameter("uid", uid).appendQueryParameter("_id", commentInfo.content)
                    .appendQueryParameter("gameId", "" + gameId).appendQueryParameter("sorting", String.valueOf(pause()))
                    .appendQueryParameter("type",String.valueOf(topicType.getCode()))
                    .appendQueryParameter("appId", String.valueOf(appId > 0 ? appId : 103)).build().toString());
        } else {
            ServiceManager.getService(LoginServiceProtocol.class).loginWithListener(getActivity(), new ToggleListener() {
                @Override
                public void onToggle(boolean isLogin) {
                    if (isLogin) {
                        onCommentClicked(position);
                    }
                }
            });
        }
    }

    protected void queryRemarkRecords(final GetRemarkRecordListRequest request){
        List<String > cmt_id=request.cmt_id;
        String[] array=new String[cmt_id.size()];
        cmt_id.toArray(array);
        // Uses the COMMENT_LIST service, while comment loading and deletion use GAME_HELPER. The
        // id list is copied into an array for the query.
        Call<GetRemarkRecordListResponse > call2 = CoreContext.getRetrofit(ServiceType.COMMENT_LIST).create(RemarkRecordService.class).queryRemarkRecord(appId>0?appId:103,array);


        CacheRequest.INSTANCE.request(call2, new RequestCallback<GetRemarkRecordListResponse>() {
            @Override
            public void onSuccess(Call<GetRemarkRecordListResponse> call, Response<GetRemarkRecordListResponse> response) {
                GetRemarkRecordListResponse m = response.body();
                // A missing body or a non-zero result logs an error and leaves the rows unchanged.
                // A null data list also stops, with no success report.
                if (m == null || (m != null && m.result != 0)) {
                    logger.error(AppUtils.getString( R.string.comments_view_controller));
                    return;
                }
                List<GetRemarkRecordListResponse.RemarkRecordData> remarkRecordsData;
                if ((remarkRecordsData = m.data) == null) {
                    return;
                }

                applyRemarkActions(remarkRecordsData);
                ReportUtils.INSTANCE.report("RemarkRecordService(Query)",true);
            }

            @Override
            public void onFailure(Call<GetRemarkRecordListResponse> call, Throwable t) {
                logger.error(" retrieve Remark MomentRecord Data failure t = " + t);
                ReportUtils.INSTANCE.report("RemarkRecordService(Query)",false);
            }

        });
    }

    /**
     * Every path calls onDataLoaded exactly once. A missing body, missing data, a non-zero result
     * or a failure gives (false, true), and an empty page gives (true, false). Otherwise the rows
     * are replaced, remark records are requested if the user is logged in, and the result is
     * reported.
     */
    protected void queryComments(GetCommentListRequest request) {
        logger.error("retrieveData request =" + request.toString());
        Call<DataWrap<GetCommentListResponse>> call = CoreContext.getRetrofit(ServiceType.GAME_HELPER).create(CommentServiceNet.class).queryComment(request);
        CacheRequest.INSTANCE.request(call, new RequestCallback<DataWrap<GetCommentListResponse>>() {
            @Override
            public void onSuccess(Call<DataWrap<GetCommentListResponse>> call, Response<DataWrap<GetCommentListResponse>> response) {
                DataWrap wrap = response.body();
                if (wrap == null) {
                    onDataLoaded(false, true);
                    return;
                }
                GetCommentListResponse m = (GetCommentListResponse) wrap.data;
                if (m == null || (wrap != null && wrap.result != 0)) {
                    onDataLoaded(false, true);
                    return;
                }

                // An empty page leaves the current rows untouched.
                if (m.data.size() == 0) {
                    onDataLoaded(true, false);
                    return;
                }

                updateCommentsData(m);
                if (LoginHelper.INSTANCE.isLoggedIn()) {
                    destroy();
                }
                // Example: lastpage 0 gives onDataLoaded(true, true), and any other value gives
                // (true, false).
                onDataLoaded(true, m.lastpage == 0);
                ReportUtils.INSTANCE.report("CommentsService(QueryNewComment)",true);
            }

            @Override
            public void onFailure(Call<DataWrap<GetCommentListResponse>> call, Throwable t) {
                logger.error("onFailure upload error: " + t);
                onDataLoaded(false, true);
                ReportUtils.INSTANCE.report("CommentsService(QueryNewComment)",false);
            }
        });
    }

    @Override
    protected void bindPraiseState(LottieAnimationView view, ImageView praiseView, TextView praiseCount, boolean praiseActive, boolean praiseEnable, int praiseNum, int position) {
        // topicOwner is 1 only when the topic uid equals the signed-in user's id. The like
        // animation holder is passed only when praiseActive is true.
        trackEvent("13001007");
        CommentInfo commentInfo = commentAdapter.getItem(position);
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("commentId", commentInfo.content);
        if (this.uid != null && this.uid.equals(CoreContext.getWGAuthManager().getUserId())) {
            hashMap.put("topicOwner", 1);
        } else {
            hashMap.put("topicOwner", 0);
        }
        hashMap.put("gameId", "" + gameId);
        MomentLikeManager.getInstance().sendLike("2", topicId, praiseActive, praiseEnable, praiseNum, hashMap, new MomentFeedByType(appId > 0 ? appId : 103), praiseActive ? new GreatAnimationHolder(view, praiseView, praiseCount) : null);
    }

    /**
     * Builds a new list with one CommentInfo per server comment, in order, and always ends by
     * passing it to setCommentsData, even when the list is empty. Mapping: id goes to content, the
     * text to summary, nick_name to avatar, header_url to bgUrl, tgpid to cover, totalup to order,
     * totalreply to pageNum, overhead to quality, and remark_recode_action to mode.
     */
    protected void updateCommentsData(GetCommentListResponse m) {
        final List<CommentInfo> commentsInfos = new ArrayList<>();
        if (m != null && m.data.size() != 0) {
            List<GetCommentListResponse.Comment> commentsData = m.data;
            logger.debug("updateCommentsData: commentsData =" + commentsData.size());
            MomentServiceProtocol service = ServiceManager.getService(MomentServiceProtocol.class);
            for (GetCommentListResponse.Comment data : commentsData) {
                CommentInfo info = new CommentInfo();
                info.content = data.id;
                // Example: "  hi\nthere " is trimmed to "hi\nthere" and then becomes "hithere".
                // Newlines are removed, not replaced by spaces.
                info.summary = data.content_.trim().replace("\n", "");
                long timestamp = data.hotreplies;
                info.avatar = data.nick_name;
                info.bgUrl = data.header_url;
                // The picture is kept only if pic_info is non-empty and parses to a non-empty url.
                if (!TextUtils.isEmpty(data.pic_info)) {
                    ImageInfo imageInfo = ImageInfoParser.parse(data.pic_info);
                    if (!TextUtils.isEmpty(imageInfo.url)) {
                        info.image = imageInfo;
                    }
                }
                info.cover = "" + data.tgpid;
                info.order = data.totalup;
                info.pageNum = data.totalreply;
                // Example: svr_time 1000 and lasttime 940 give an updateTime of 60.
                info.updateTime = m.svr_time - data.lasttime;
                int totalDown = data.totaldown;
                info.quality = data.overhead;
                info.mode = data.remark_recode_action;
                // Comments written by the topic owner get the host tag in url.
                if (this.uid != null && this.uid.equals(info.cover)) {
                    info.url = AppUtils.getString(R.string.host_txt);
                }
                // When owner_info is present, it fills sort, the tag built by the moment service
                // from game id, type, vdesc and game list, the title meta, and the role payload.
                // When it is absent, these fields keep their defaults.
                if (data.owner_info != null) {
                    info.sort = data.owner_info.type;
                    info.tag = ServiceManager.getService(MomentServiceProtocol.class).buildGameRegInfo(gameId, info.sort, data.owner_info.vdesc, data.owner_info.dev_game_list);
                    TitleShow title_show = data.owner_info.title_show;
                    if (title_show != null) {
                        // Only the first title icon supplies the url, hight and width.
                        if (title_show.icons.size() > 0) {
                            TitleShow.Item titleHead = data.owner_info.title_show.icons.get(0);
                            if (titleHead != null) {
                                info.meta.author = titleHead.url;
                                info.meta.page = titleHead.hight;
                                info.meta.total = titleHead.width;
                            }
                        }
                        info.meta.status = data.owner_info.title_show.id;
                        info.meta.cursor = data.owner_info.title_show.name;
                        info.meta.size = data.owner_info.title_show.value;
                        info.meta.score = data.owner_info.title_show.num_type;
                    }

                    GameRoleInfo gameRole=data.owner_info.game_role_info;
                    // The payload message is built by the moment service from the role info, tier
                    // name and mode.
                    if (gameRole!=null){
                        info.payload.name=gameRole.getRole_info();
                        info.payload.summary=data.owner_info.game_role_info.getTier_name();
                        info.payload.timestamp=data.owner_info.game_role_info.getGame_id();
                        info.payload.flag=data.owner_info.game_role_info.getMode();
                        info.payload.message=service.buildMomentTitle(getContext(),info.payload.name,info.payload.summary,info.payload.flag);
                    }
                }
                logger.debug("updateCommentsData: info.contents =" + info.summary);
                // replies
                GetCommentListResponse.CommentReply reply_data = data.reply_data;
                // Replies are copied in order. Their text is cleaned the same way as the comment
                // text, and a tgpid or reply_to equal to the owner uid gets the host tag.
                if (reply_data != null) {
                    List<GetCommentListResponse.ReplyData> replies = reply_data.replies;
                    for (GetCommentListResponse.ReplyData reply : replies) {
                        ReplyItem replyItem = new ReplyItem();
                        replyItem.id = reply.id;
                        replyItem.nick = reply.nick;
                        replyItem.replyToNick = reply.reply_to_nick;
                        replyItem.tgpid = reply.tgpid;
                        replyItem.replyTo = reply.reply_to;
                        if (!TextUtils.isEmpty(reply.content)) {
                            replyItem.content = reply.content.trim().replace("\n", "");
                        }
                        if (this.uid != null && this.uid.equals(replyItem.tgpid)) {
                            replyItem.authorTag = AppUtils.getString(R.string.host_txt);
                        }
                        if (this.uid != null && this.uid.equals(replyItem.replyTo)) {
                            replyItem.replyToTag = AppUtils.getString(R.string.host_txt);
                        }
                        // pic_info is parsed for every reply. The image is attached only when the
                        // parsed url is non-empty.
                        ImageInfo imageInfo = ImageInfoParser.parse(reply.pic_info);
                        if (!TextUtils.isEmpty(imageInfo.url)) {
                            replyItem.image = imageInfo;
                        }
                        info.replies.add(replyItem);
                    }
                }
                commentsInfos.add(info);
            }
        }
        logger.debug("updateCommentsData: commentsInfos =" + commentsInfos.size());
        setCommentsData(commentsInfos);
    }

    /**
     * ok says whether the load succeeded. empty is true on any failure and when lastpage is 0.
     */
    protected abstract void onDataLoaded(boolean ok, boolean empty);

    /**
     * CommentsPagingController clears the adapter before delegating here.
     */
    protected void setCommentsData(List<CommentInfo> commentsInfos) {
        commentAdapter.replaceItems(commentsInfos);
    }

    @Override
    protected void bindExtraView(int position, View extraView) {
        CommentInfo item = commentAdapter.getItem(position);
        // Row 0 with quality 1 gets color C14. Every other row, and row 0 with quality 0, gets C3.
        // Row 0 with any other quality keeps its current background.
        if (position > 0 || item.quality == 0) {
            extraView.setBackgroundColor(getContext().getResources().getColor(R.color.C3));
        } else if (item.quality == 1) {
            extraView.setBackgroundColor(getContext().getResources().getColor(R.color.C14));
        }
    }

    @Override
    protected void onPraiseResult(boolean result, int position) {

        // A true result marks the row pinned with quality 1, moves it to index 0 and posts top. A
        // false result sets quality 0 in place and posts untop. The adapter changes before the
        // server call.
        if (result) {
            CommentInfo item = commentAdapter.getItem(position);
            item.quality = 1;
            // Example: success at position 4 removes that row and inserts it at 0, so the previous
            // rows 0 to 3 move down by one.
            if (position != 0) {
                commentAdapter.removeItem(position);
                commentAdapter.insertItem(0, item);
            } else {
                commentAdapter.setItem(position, item);
            }
            postTopComment(true, position, item);
            ToastUtils.showToast(AppUtils.getString( R.string.comments_view_controller_1));
        } else {
            CommentInfo item = commentAdapter.getItem(position);
            item.quality = 0;
            commentAdapter.setItem(position, item);
            postTopComment(false, position, item);
            ToastUtils.showToast(AppUtils.getString( R.string.base_comments_view_controller_4));
        }
    }

    private void postTopComment(boolean top, int position, CommentInfo commentInfo) {

        // Sends 1 to pin and -1 to unpin, with the comment id and the game id as a string. The
        // outcome is only logged, so a server refusal leaves the local change in place.
        Call<PostTopCommentResponse> call = CoreContext.getRetrofit(ServiceType.COMMENT_LIST).create(CommentServiceNet.class)
                .postTopComment(appId > 0 ? appId : 103, uid, topicId, top ? 1 : -1, commentInfo.content, "" + gameId);
        CacheRequest.INSTANCE.request(call, new RequestCallback<PostTopCommentResponse>() {

            @Override
            public void onSuccess(Call<PostTopCommentResponse> call, Response<PostTopCommentResponse> response) {
                PostTopCommentResponse m = response.body();
                if (m != null && m.result == 0) {
                    logger.info(" post comment top success !");
                } else if (m != null) {
                    logger.error(" post comment top fail >>  result =" + m.result);
                } else {
                    logger.error(" post comment top fail >> postTopCommentResponse is null !");
                }
            }

            @Override
            public void onFailure(Call<PostTopCommentResponse> call, Throwable t) {
                logger.error(" post comment top fail !");
            }
        });
    }

    @Override
    protected void onItemBound(Context context, int position) {
        // After the base handling, opens the person_page for the row's author id, stored in cover,
        // with confirm_login=1.
        super.onItemBound(context, position);
        CommentInfo data = commentAdapter.getItem(position);
        OpenSDK.peekInstance().handle(context, AppUtils.getString( R.string.app_page_scheme) + "://person_page?userId=" + data.cover + "&confirm_login=1");
    }
}
