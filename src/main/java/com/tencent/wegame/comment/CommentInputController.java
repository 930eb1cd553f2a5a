/*
 * Runs the input bar under a topic's comments, with a comment count and a like button. When
 * attached, either the caller's init callback or the default inflateCallback inflates the layout,
 * binds the views, subscribes to like updates and prepares the input view through pause(). Tapping
 * the input copies its text into commentRequest (mode 0) or replyRequest (mode 1), asking for
 * login first if needed, and opens EditActivity. Results come back on the event bus as
 * CommentEventMessage, are filtered by topicId and are posted again as CommentItem. Callers set
 * the topic, mode and optional callbacks through the CommentController methods before the user
 * taps.
 */
package com.tencent.wegame.comment;

import com.tencent.privaza.comment.ImageInfoParser;
import com.tencent.privaza.comment.LayoutIdRes;
import com.tencent.privaza.comment.ViewIdRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.wegame.core.CoreContext;
import com.tencent.privaza.framework.common.device.CountFormatter;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.framework.moment.like.MomentFeed;
import com.tencent.wegame.framework.moment.like.MomentLikeManager;
import com.tencent.wegame.framework.moment.like.MomentPraiseListener;
import com.tencent.wegame.main.commont_api.CommentController;
import com.tencent.wegame.main.commont_api.CommentInfo;
import com.tencent.wegame.main.commont_api.CommentItem;
import com.tencent.wegame.main.commont_api.ResultProvider;
import com.tencent.wegame.main.commont_api.ValueCallback;
import com.tencent.wegame.main.commont_api.VoidCallback;
import com.tencent.wegame.service.business.FeedSourceConfig;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegame.service.business.MomentServiceProtocol;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.service.business.ToggleListener;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.viewcontroller.ViewController;
import app.log2.Logger;
import app.service.ServiceManager;

import org.greenrobot.eventbus.EventBus;
import com.tencent.privaza.comment.StringResourceIds;
import com.tencent.wegame.moment.ColorRes;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives like updates from MomentLikeManager through onPraiseUpdate once inflateCallback
 * has registered it.
 */
public class CommentInputController extends ViewController implements MomentPraiseListener, CommentController {
    protected enum PageType {
        UNKNOW,
        COMMENT_PAGE,
        REPLY_PAGE
    }

    /**
     * Stays UNKNOW until reportCommentWithType or prepareReply sets it. Its code is reported as
     * "type" and it is passed to EditActivity.
     */
    private FeedSourceConfig.FeedSourceType sourceType = FeedSourceConfig.FeedSourceType.UNKNOW;
    /**
     * Defaults to 0, and reportComment also sets it to 0. It is used in reports, requests and game
     * info lookups.
     */
    private int gameId ;
    /**
     * Stays -1 until setAppId is called. It is only forwarded to EditActivity.
     */
    protected int appId = -1;
    /**
     * 0 sends the input to commentRequest and 1 sends it to replyRequest. With any other value, a
     * tap on the input opens no editor.
     */
    public int mode = 0;
    /**
     * Each optional callback below replaces a default when it is non-null: commentCallback in
     * resume(), commentClickCallback in start(), initCallback in onContextAttached(),
     * inputClickCallback in registerCallbacks().
     */
    protected VoidCallback commentCallback;
    protected VoidCallback commentClickCallback;
    protected VoidCallback initCallback;
    protected ValueCallback<Boolean> praiseClickCallback;
    protected ResultProvider<MomentFeed> momentSupplier;
    protected VoidCallback inputClickCallback;
    protected VoidCallback viewCreatedCallback;
    protected VoidCallback shareClickCallback;
    /**
     * Null until pause() runs inside inflateCallback. setIid, create and resetInputCallback
     * dereference it without a check.
     */
    protected TextView inputView;
    /**
     * The key that like updates and submit responses must match before they affect this bar.
     */
    protected String topicId;

    protected ConstraintLayout commentsLayout;
    protected ConstraintLayout praiseLayout;

    protected TextView commentsTotal;
    protected TextView praiseTotal;

    /**
     * Last known like count and state. A praiseState of 0 means liked, since updatePraiseState
     * maps like=true to 0.
     */
    protected int praiseCount;
    protected int praiseState;

    protected LottieAnimationView praiseAnimation;
    protected ImageView praiseIcon;

    Logger log = new Logger("InputMethodViewController", "InputMethodViewController");

    public CommentInputController() {
        PageType pageType = PageType.COMMENT_PAGE;
    }

    /**
     * Replaces the placeholder listener that inflateCallback sets on praiseLayout. A logged-out
     * user is sent to the login page and no like is sent.
     */
    private void bindPraiseClick() {
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.INSTANCE.isLoggedIn()){
                    togglePraise();
                } else {
                    LoginHelper.INSTANCE.openLoginPage(getActivity());
                }
            }
        });
    }

    /**
     * Passes the icon's current activated state as isLike. praiseClickHandler then requests the
     * opposite state, so tapping an active icon asks to unlike.
     */
    private void togglePraise() {
        reportClick("13001002");
        onPraiseChanged(praiseIcon.isActivated());
    }

    /**
     * A non-null initCallback replaces the default inflation completely. It must then set up the
     * views itself, because later methods dereference praiseIcon, inputView and the totals.
     * viewCreatedCallback runs after whichever of the two ran.
     */
    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        if (null != initCallback) {
            initCallback.run();
        }else {
            inflateCallback.run();
        }
        if (null != viewCreatedCallback) {
            viewCreatedCallback.run();
        }
    }
    @Override
    protected void onDetached() {
        super.onDetached();
        log.info("onDetach");
    }

    /**
     * Removes the like listener that inflateCallback added, so MomentLikeManager stops calling
     * back into a destroyed controller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.info("onHostDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            com.tencent.privaza.i.EventBus.getInstance().unregister(this);
        }
        MomentLikeManager.getInstance().removeListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        log.info("onHostPause");
    }

    /**
     * Registers for the onEvent subscription on each resume, but only if not already registered,
     * so a second resume does not register twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        log.info("onHostResume");
        if(!EventBus.getDefault().isRegistered(this)){
            com.tencent.privaza.i.EventBus.getInstance().register(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        log.info("onHostStop");
    }


    /**
     * Clears the text and restores the default hint. resume() runs it when no commentCallback is
     * set, and the InputBar from getInputBar also runs it.
     */
    protected VoidCallback resetInputCallback = new VoidCallback() {
        @Override
        public void run() {
            inputView.setText("");
            inputView.setHint(AppUtils.getString(StringResourceIds.base_input_method_view_controller));
        }
    };

    protected VoidCallback noopCommentClickCallback = new VoidCallback() {
        @Override
        public void run() {
        }
    };

    /**
     * Runs on every input tap, before the click report and the editor launch.
     */
    protected void registerCallbacks() {
        if (null != inputClickCallback) {
            inputClickCallback.run();
        }else {
            noopInputClickCallback.run();
        }
    }
    protected VoidCallback noopInputClickCallback = new VoidCallback() {
        @Override
        public void run() {
        }
    };

    /**
     * The current hint is what EditActivity receives, so setIid decides the editor's prompt.
     */
    public String create() {
        return inputView.getHint().toString();
    }
    /**
     * Both requests live as long as the controller and are changed in place. Each tap overwrites
     * their content, and the setters overwrite the topic fields.
     */
    protected PostCommentRequest commentRequest = new PostCommentRequest();
    protected PostReplyCommentRequest replyRequest = new PostReplyCommentRequest();

    /**
     * The order matters: the layout must be inflated before any view lookup, and pause() comes
     * last because it finds and configures the input view.
     */
    protected VoidCallback inflateCallback = new VoidCallback() {
        @Override
        public void run() {
            inflateContent(LayoutIdRes.item_comments_inputmethod);
            commentsLayout = (ConstraintLayout) dispatchEvent(ViewIdRes.im_comments_layout);
            commentsTotal = (TextView) dispatchEvent(ViewIdRes.im_comments_total);
            commentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick("13001003");
                    start();
                }
            });

            // The empty listener set here is replaced by bindPraiseClick a few steps later.
            praiseLayout = (ConstraintLayout) dispatchEvent(ViewIdRes.input_praise_layout);
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            praiseAnimation = (LottieAnimationView) dispatchEvent(ViewIdRes.input_praise_lottie);
            praiseIcon = (ImageView) dispatchEvent(ViewIdRes.input_praise_icon);
            praiseTotal = (TextView) dispatchEvent(ViewIdRes.input_praise_total);
            // Subscribes for business type "1" only, which is the same value onPraiseUpdate checks
            // for.
            MomentLikeManager.getInstance().addListener(CommentInputController.this, Arrays.asList(new String[]{"1"}));

            bindPraiseClick();
            pause();
        }
    };

    /**
     * Puts the session user id in extra. When replyRequest.cmt_id is set, it switches feedId from
     * "1" to "2" and adds commentId and topicOwner (1 when the reply's topic owner is the current
     * user, else 0). No request is sent while topicId is empty. Example: icon not active gives
     * isLike=false, so sendLike asks for the liked state with the animation holder; isLike=true
     * sends the unlike with no animation.
     */
    protected ValueCallback praiseClickHandler = new ValueCallback<Boolean>() {
        @Override
        public void accept(Boolean isLike) {
            String openId = ServiceManager.getService(SessionServiceProtocol.class).getUserId();
            Map extra = new HashMap();
            extra.put("userId",openId);
            String feedId = "1";
            if(!TextUtils.isEmpty(replyRequest.cmt_id)){
                feedId= "2";
                extra.put("commentId", replyRequest.cmt_id);
                if(replyRequest.topic_owner !=null&& replyRequest.topic_owner.equals(CoreContext.getWGAuthManager().getUserId())){
                    extra.put("topicOwner",1);
                }else{
                    extra.put("topicOwner",0);
                }
            }
            if(!TextUtils.isEmpty(topicId)){
                MomentLikeManager.getInstance().sendLike(feedId, topicId,!isLike,praiseState==0,praiseCount,extra,getMomentFeed(),!isLike?new GreatAnimationHolder(praiseAnimation,praiseIcon,praiseTotal):null);
            }
        }
    };
    /**
     * The default feed source, taken from MomentServiceProtocol when setDataProvider has supplied
     * nothing.
     */
    protected ResultProvider<MomentFeed> resultProviderHolder = new ResultProvider<MomentFeed>() {
        @Override
        public MomentFeed get() {
            return (MomentFeed) ServiceManager.getService(MomentServiceProtocol.class).getMomentState();
        }
    };
    /**
     * Prefers the feed supplier set through setDataProvider and falls back to
     * resultProviderHolder.
     */
    protected MomentFeed getMomentFeed(){
        return null==momentSupplier ? resultProviderHolder.get():momentSupplier.get();
    }
    /** Finds a view of this controller's layout by its id. */
    protected android.view.View dispatchEvent(int viewId) {
        return findView(viewId);
    }

    /**
     * Makes the input a non-focusable, 3-line, scrolling tap target. Typing happens in
     * EditActivity, not in place.
     */
    void pause() {
        inputView = (TextView) dispatchEvent(ViewIdRes.im_edittext);
        inputView.setMaxLines(3);
        inputView.setHorizontallyScrolling(false);
        inputView.setHintTextColor(getActivity().getResources().getColor(ColorRes.C6));
        inputView.setFocusable(false);
        inputView.setMovementMethod(new ScrollingMovementMethod());
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerCallbacks();
                reportClick("13001001");
                if (!ServiceManager.getService(SessionServiceProtocol.class).isLoggedIn()) {
                    inputView.setFocusable(false);
                    // The text is captured now because the input is cleared at the end of this
                    // click, long before the login result arrives.
                    final String typedText = inputView.getText().toString().trim();
                    ServiceManager.getService(LoginServiceProtocol.class).loginWithListener(getActivity(), new ToggleListener() {
                        @Override
                        public void onToggle(boolean success) {
                            if (success) {
                                // After a successful login the captured text goes into the request
                                // for the current mode. A failed login opens nothing.
                                if (mode == 0) {
                                    commentRequest.content = typedText;
                                    EditActivity.start(getContext(), sourceType, mode, create(), commentRequest,appId,gameId);
                                } else if (mode == 1) {
                                    replyRequest.content_ = typedText;
                                    EditActivity.start(getContext(), sourceType, mode, create(), replyRequest,appId,gameId);
                                }
                            }

                        }
                    });
                } else {
                    // Already logged in, so the input becomes focusable and the editor opens
                    // straight away with the live text.
                    inputView.setFocusable(true);
                    inputView.requestFocus();
                    if (mode == 0) {
                        commentRequest.content = inputView.getText().toString().trim();
                        EditActivity.start(getContext(), sourceType, mode, create(), commentRequest,appId,gameId);
                    } else if (mode == 1) {
                        replyRequest.content_ = inputView.getText().toString().trim();
                        EditActivity.start(getContext(), sourceType, mode, create(), replyRequest,appId,gameId);
                    }

                }
                // Runs right after the launch on both paths. When logged out this happens before
                // login finishes, so the login callback uses the text captured before clearing.
                inputView.setText("");
            }
        });
    }

    /**
     * onEvent calls this in reply mode to reset the bar or run the caller's commentCallback.
     */
    protected void resume() {
        if (null != commentCallback) {
            commentCallback.run();
        }else {
            resetInputCallback.run();
        }
    }

    /**
     * Called when the comment count is tapped and after a comment is submitted.
     */
    protected void start() {
        if (null != commentClickCallback) {
            commentClickCallback.run();
        }else {
            noopCommentClickCallback.run();
        }
    }

    @Override
    public ValueCallback getPraiseClickHandler() {
        return praiseClickHandler;
    }

    @Override
    public VoidCallback getInflateCallback() {
        return inflateCallback;
    }

    /**
     * Reports only when a topic id is known. In mode 0 it uses commentRequest.topicid; otherwise,
     * or if that id is empty, it falls back to replyRequest.topicid. Example: mode 0 with
     * commentRequest.topicid "t1" reports content_id "t1"; if both ids are empty, nothing is sent.
     */
    private void reportClick(String eventId) {
        Properties properties = new Properties();
        properties.setProperty("type", "" + sourceType.getCode());
        properties.setProperty("gameId", String.valueOf(gameId));
        if (mode == 0 && !TextUtils.isEmpty(commentRequest.topicid)) {
            properties.setProperty("content_id", commentRequest.topicid);
            ServiceManager.getService(ReportServiceProtocol.class).traceEvent(getContext(), eventId, properties);
        } else if (!TextUtils.isEmpty(replyRequest.topicid)) {
            properties.setProperty("content_id", replyRequest.topicid);
            ServiceManager.getService(ReportServiceProtocol.class).traceEvent(getContext(), eventId, properties);
        }
    }

    @Override
    public void setAppId(int appId) {
        this.appId = appId;
        log.info("setAppId >> appId = " + this.appId);
    }

    public void setPageType(PageType pageType) {

    }

    /**
     * The mode argument is written into commentRequest.topic_owner, which onCommentSubmitted
     * compares with the user id. The controller's own mode field is left unchanged.
     */
    @Override
    public void reportCommentWithType(int mode, String topicid, FeedSourceConfig.FeedSourceType sourceType,int gameId) {
        this.topicId = topicid;
        this.gameId = gameId;
        commentRequest.topic_owner = mode;
        commentRequest.topicid = topicid;
        commentRequest.real_gameid = gameId;
        this.sourceType = sourceType;
    }


    /**
     * Same as reportCommentWithType with gameId 0.
     */
    @Override
    public void reportComment(int mode, String topicid, FeedSourceConfig.FeedSourceType sourceType) {
            this.reportCommentWithType(mode,topicid,sourceType,0);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * An empty iid restores the default hint. When logged in, an iid equal to the user's nickname
     * gets the second hint, and any other iid gets the reply prompt built from it. When logged out
     * with a non-empty iid, the hint is left as it is.
     */
    @Override
    public void setIid(String iid) {
        if(TextUtils.isEmpty(iid)){
            inputView.setHint(AppUtils.getString(StringResourceIds.base_input_method_view_controller));
        }else if(ServiceManager.getService(SessionServiceProtocol.class).isLoggedIn()) {
            String user_ = ServiceManager.getService(SessionServiceProtocol.class).getNickName();
            if (!TextUtils.isEmpty(user_)&&user_.equals(iid)) {
                inputView.setHint(AppUtils.getString(StringResourceIds.base_input_method_view_controller_1));
            } else {
                inputView.setHint(AppUtils.getString(StringResourceIds.reply_to_someone, iid));
            }
        }

    }

    /**
     * Switches to reply mode and fills every replyRequest field. topicId is updated too, so like
     * updates and reply responses for this topic are accepted.
     */
    protected void prepareReply(String cmt_id, int gameId, String reply_to, String topic_owner, String topicid, String reply_id, FeedSourceConfig.FeedSourceType sourceType) {
        setMode(1);
        this.gameId = gameId;
        replyRequest.cmt_id = cmt_id;
        replyRequest.reply_to = reply_to;
        replyRequest.topic_owner = topic_owner;
        replyRequest.topicid = topicid;
        replyRequest.reply_id = reply_id;
        replyRequest.real_gameid = gameId;
        this.sourceType = sourceType;
        this.topicId = topicid;
    }

    /**
     * Prepares the reply and opens the editor at once, using the current hint as its prompt.
     */
    @Override
    public void sendComment(String cmt_id, int gameId, String reply_to, String topic_owner, String topicid, String reply_id, FeedSourceConfig.FeedSourceType sourceType) {
        this.topicId = topicid;
        this.gameId =gameId;
        prepareReply(cmt_id, gameId, reply_to, topic_owner, topicid, reply_id, sourceType);
        setMode(1);
        EditActivity.start(getContext(), sourceType, mode, create(), replyRequest, appId, gameId);
    }

    /**
     * Writes the formatted comment total into commentsTotal.
     */
    @Override
    public void deleteComment(int totals) {
        commentsTotal.setText(CountFormatter.formatCount(totals));
    }
    /**
     * A total of 0 hides the like count instead of showing "0".
     */
    protected void updatePraiseCount(int totals) {
        if(totals==0){
            praiseTotal.setVisibility(View.GONE);
        }else{
            praiseTotal.setVisibility(View.VISIBLE);
            praiseTotal.setText(CountFormatter.formatCount(totals));
        }
    }

    @Override
    public ViewController getAdapter() {
        return this;
    }

    @Override
    public void setDataProvider(ResultProvider<MomentFeed> providerHolder) {
        this.momentSupplier = providerHolder;
    }

    @Override
    public void setPageIndex(VoidCallback callback) {
        this.initCallback = callback;
    }

    @Override
    public void setToggleCallback(ValueCallback<Boolean> listener) {
        this.praiseClickCallback = listener;
    }

    /**
     * A caller-set praiseClickCallback fully replaces the default like request.
     */
    protected void onPraiseChanged(Boolean checked){
        if(null!=praiseClickCallback){
            praiseClickCallback.accept(checked);
        }else{
            praiseClickHandler.accept(checked);
        }
    }

    @Override
    public void attachListener(VoidCallback listener) {
        this.commentClickCallback = listener;
    }

    @Override
    public void addInputClickListener(VoidCallback listener) {
        this.inputClickCallback = listener;
    }

    @Override
    public void setOnViewCreatedListener(VoidCallback listener) {
        this.viewCreatedCallback = listener;
    }

    @Override
    public void setOnShareClickListener(VoidCallback listener) {
        this.shareClickCallback = listener;
    }

    /**
     * Checks for null because it may be called before pause() has found the input view.
     */
    @Override
    public void setInputEnabled(boolean enabled) {
        if (inputView != null) {
            inputView.setEnabled(enabled);
        }
    }

    /**
     * The returned InputBar only resets the text and hint.
     */
    @Override
    public InputBar getInputBar() {
        return () -> resetInputCallback.run();
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    /**
     * The icon state follows praiseState only for a logged-in user; otherwise it is left
     * untouched. The third argument becomes the comment total.
     */
    @Override
    public void updateCounts(int praiseCount ,int praiseState,int titileCounts) {
        this.praiseCount = praiseCount;
        this.praiseState = praiseState;
        updatePraiseCount(this.praiseCount);
        if(LoginHelper.INSTANCE.isLoggedIn()){
            praiseIcon.setActivated(praiseState==0);
        }
        deleteComment(titileCounts);
    }

    /**
     * Ignores updates for other business types or other topics.
     */
    @Override
    public void onPraiseUpdate(boolean changed, String busType, String feedId, boolean like, int count, Map<String, Object> extra) {
        if(TextUtils.equals(busType,"1")&&TextUtils.equals(topicId,feedId)){
            updatePraiseState(like,count);
        }
    }

    /**
     * Example: like=true and count=5 set praiseState to 0, show "5" formatted, and activate the
     * icon.
     */
    private void updatePraiseState(boolean like,int count){
        praiseCount =count;
        praiseState =like? 0: 1;
        updatePraiseCount(count);
        praiseIcon.setActivated(like);
    }


    //====================事件分割线==========================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEventMessage event) {
        // On success, type 0 carries a comment response and type 1 a reply response. Either is
        // dropped unless its topic id (topicid or iid) equals topicId. In reply mode the bar is
        // reset after every event that gets past these checks.
        if (event == null) {
            return;
        }
        if (event.success) {
            if (event.type == 0 && event.data != null) {
                PostCommentResponse response = (PostCommentResponse) event.data;
                if (null == response.topicid || !response.topicid.equals(topicId)) {
                    return;
                }
                onCommentSubmitted(response);
            } else if (event.type == 1 && event.data != null) {
                PostReplyCommentResponse response = (PostReplyCommentResponse) event.data;
                if (null == response.iid || !response.iid.equals(topicId)) {
                    return;
                }
                onReplySubmitted(response);
            }
        } else {
            //错误
            if (event.type == 0 && event.data != null) {
                PostCommentResponse response = (PostCommentResponse) event.data;
                // A failed comment puts the sent text back into the input, so the user can retry
                // without retyping it.
                if (!TextUtils.isEmpty(response.content)) {
                    inputView.setText(response.content);
                }
            }
        }
        if (mode == 1) {
            resume();
        }
    }

    /**
     * Posts nothing when owner_info is missing. It builds a CommentInfo from the response fields
     * and the current user id, then posts it as a CommentItem for this topic.
     */
    protected void onReplySubmitted(PostReplyCommentResponse response) {
        if (null == response.owner_info) {
            return;
        }
        CommentInfo clazz = new CommentInfo();
        clazz.content = response.reply._id;
        clazz.nickname = response.cmt_id;
        clazz.avatar = response.owner_info.nick_name;
        clazz.bgUrl = response.owner_info.header_url;
        clazz.updateTime = 0;
        clazz.summary = response.content;
        clazz.image = ImageInfoParser.parse(response.imageUrl);
        String uid = CoreContext.getWGAuthManager().getUserId();
        clazz.cover = uid;
        clazz.videoId = response.reply_to;
        /**
         *  楼主标示
         */
        if (String.valueOf(replyRequest.topic_owner).equals(clazz.cover)) {
            clazz.url = AppUtils.getString(StringResourceIds.host_txt);
        }
        clazz.sort = response.owner_info.type;
        clazz.tag = ServiceManager.getService(MomentServiceProtocol.class).buildGameRegInfo(gameId, clazz.sort, response.owner_info.vdesc, response.owner_info.dev_game_list);
        fillGameRole(response.owner_info, clazz);
        fillTitleShow(response.owner_info, clazz);

        EventBus.getDefault().post(
                new CommentItem(2, 1, topicId, clazz)
        );
    }

    /**
     * Builds the item the same way as onReplySubmitted, from replyRequest's counterpart
     * commentRequest. It also runs start() before posting the CommentItem.
     */
    protected void onCommentSubmitted(PostCommentResponse response) {
        if (null == response.owner_info) {
            return;
        }

        CommentInfo clazz = new CommentInfo();
        clazz.content = response.comment._id;
        clazz.avatar = response.owner_info.nick_name;
        clazz.bgUrl = response.owner_info.header_url;
        clazz.updateTime = 0;
        clazz.summary = response.content;
        clazz.image = ImageInfoParser.parse(response.imageUrl);
        String uid = CoreContext.getWGAuthManager().getUserId();
        clazz.cover = uid;
        /**
         *  楼主标示
         */
        if (String.valueOf(commentRequest.topic_owner).equals(clazz.cover)) {
            clazz.url = AppUtils.getString(StringResourceIds.host_txt);
        }
        clazz.sort =response.owner_info.type;
        clazz.tag = ServiceManager.getService(MomentServiceProtocol.class).buildGameRegInfo(gameId, clazz.sort, response.owner_info.vdesc, response.owner_info.dev_game_list);
        fillGameRole(response.owner_info, clazz);
        fillTitleShow(response.owner_info, clazz);
        start();
        EventBus.getDefault().post(
                new CommentItem(1, 1, topicId, clazz)
        );
    }

    /**
     * Fills payload only when game_role_info is present, then builds the title text from the role
     * name, tier and mode.
     */
    private void fillGameRole(OwnerInfo info, CommentInfo tag) {
        if (null != info.game_role_info) {
            MomentServiceProtocol momentServiceProtocol = ServiceManager.getService(MomentServiceProtocol.class);
            tag.payload.name = info.game_role_info.getRole_info();
            tag.payload.summary = info.game_role_info.getTier_name();
            tag.payload.timestamp = info.game_role_info.getGame_id();
            tag.payload.flag = info.game_role_info.getMode();
            tag.payload.message =  momentServiceProtocol.buildMomentTitle(getContext(), tag.payload.name, tag.payload.summary, tag.payload.flag);
        }
    }

    /**
     * Only the first icon is used, and only when the list is non-empty and the item is non-null.
     * The other meta fields are set whenever title_show is present.
     */
    private void fillTitleShow(OwnerInfo info, CommentInfo tag) {
        if (null != info && null != info.title_show) {
            if (info.title_show.icons.size() > 0) {
                TitleShow.Item item = info.title_show.icons.get(0);
                if (null != item) {
                    tag.meta.author = item.url;
                    tag.meta.page = item.hight;
                    tag.meta.total = item.width;
                }
            }
            tag.meta.status = info.title_show.id;
            tag.meta.cursor = info.title_show.name;
            tag.meta.size = info.title_show.value;
            tag.meta.score = info.title_show.num_type;
        }
    }

}
