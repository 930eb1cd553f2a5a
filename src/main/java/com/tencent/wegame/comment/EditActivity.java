/*
 * Full-screen editor for writing a comment (type 0) or a reply (type 1), with at most one attached
 * image. The start methods put the launch extras on the intent, and initDelegate then binds the
 * views, reads those extras into the matching request and attaches the emotion keyboard, in that
 * order. A send passes a real-name check, then network and empty-text checks, an optional image
 * upload and a network-only Retrofit post, while sendState blocks a second send and locks the
 * input. Post results are broadcast as a CommentEventMessage on EventBus and the screen then
 * closes; upload failures and empty text keep it open.
 */
package com.tencent.wegame.comment;

import com.tencent.privaza.comment.ImageInfoParser;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wegame.core.appbase.BaseActivity;
import com.tencent.wegame.core.appbase.StatusBarUtils;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.wegame.core.utils.CollectionUtils;
import com.tencent.wegame.core.image.ImageSizeUtil;
import com.tencent.wegame.core.report.UserEventReporter;
import com.tencent.wegame.core.report.ReportUtils;
import com.tencent.wegame.core.report.UserEventIds;
import com.tencent.wegame.core.view.WGRefreshWidget;
import com.tencent.wegame.face.api.FaceServiceProtocol;
import com.tencent.privaza.face.keyboard.EmotionKeyboard;
import com.tencent.privaza.framework.common.imageloader.ImageLoader;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.main.commont_api.ImageInfo;
import com.tencent.privaza.main.individual_api.IndividualProtocol;
import com.tencent.privaza.main.individual_api.StateListener;
import com.tencent.wegame.mediapicker.constant.IntentKeys;
import com.tencent.wegame.mediapicker.photo.PhotoChooseActivity;
import com.tencent.wegame.service.business.FeedSourceConfig;
import com.tencent.wegame.service.business.MomentServiceProtocol;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.privaza.service.business.upload.UploadCallback;
import com.tencent.wegame.service.business.upload.UploadResult;
import com.tencent.privaza.upload.FileUploaderServiceProtocol;

import org.greenrobot.eventbus.EventBus;

import app.log2.Logger;
import com.tencent.wegame.drawable2.player.NetworkUtils;
import app.service.ServiceManager;
import app.cache.ResultListener;
import app.cache.RetrofitCacheHttp;
import app.cache.mode.CacheMode;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class EditActivity extends BaseActivity {

    protected Logger logger2 = new Logger(EditActivity.class.getSimpleName(),
            EditActivity.class.getSimpleName());

    private LinearLayout commentLayout;
    private LinearLayout inputContainer;
    private TextView titleView;
    private View templateView;
    private EditText editText;
    private TextView sendButton;
    private ImageView imagePreview;
    private ImageView imageChooseButton;
    private ImageView imageDeleteButton;
    private CheckBox emotionButton;
    private WGRefreshWidget refreshWidget;
    private EmotionKeyboard emotionKeyboard;

    /**
     * Send lifecycle, split by request type; only the two SENDING values count as in progress, and
     * the FINISH values behave like idle for input and guards.
     */
    private enum SendState {
        UNKNOW, COMMENT_SENDING, COMMENT_SEND_FINISH, REPLY_SENDING, REPLY_SEND_FINISH;
    }

    /**
     * Holds at most one path: handlePhotoResult replaces the list with a single entry, the delete
     * button clears it, and sendComment uses only the first entry for size and upload.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Only one of commentRequest and replyRequest is filled, chosen by type in applyRequestExtras;
     * the other stays null, so code that reads them branches on type first.
     */
    private PostCommentRequest commentRequest;
    private PostReplyCommentRequest replyRequest;
    private FeedSourceConfig.FeedSourceType contentType = FeedSourceConfig.FeedSourceType.UNKNOW;
    private SendState sendState = SendState.UNKNOW;
    /**
     * 0 means comment and 1 means reply; any other value leaves both requests null and makes
     * setSendState keep the current state for sending and finish.
     */
    private int type;

    /**
     * Stays -1 unless the launch extra sets it; postComment and postReply send 103 instead
     * whenever it is not positive.
     */
    private int appId = -1;
    protected int gameId = -1;

    /**
     * A touch on the backdrop closes the editor. Every event of a touch during a send is swallowed,
     * which keeps the screen open. Otherwise the keyboard is hidden first and finish runs 200 ms
     * later.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isSending()) {
                return true;

            }
            // ACTION_DOWN broadcasts a non-success result through finishWithResult, whose
            // notifyResult path already calls finish once.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                finishWithResult(false);
            }

            if (emotionKeyboard != null) {
                emotionKeyboard.hideSoftInput();
            }
            // Every event that reaches this point, not only ACTION_DOWN, schedules its own delayed
            // finish.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
            return true;
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME send action submits; returning true consumes every editor action,
            // including ones other than send.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                verifyAndSend();
            }

            return true;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.comment_send) {
                verifyAndSend();
            } else if (id == R.id.image_choose) {
                choosePhoto();
            } else if (id == R.id.comment_image_del) {
                // Removing the image re-enables the chooser, which handlePhotoResult disables
                // while an image is attached.
                imagePaths.clear();
                imageChooseButton.setEnabled(true);
                imagePreview.setVisibility(View.GONE);
                imageDeleteButton.setVisibility(View.GONE);
            } else if (id == R.id.input_container && emotionKeyboard != null) {
                emotionKeyboard.toggleEmotion(true);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // getInputText trims, so text made only of spaces leaves the send button unselected.
            if (!TextUtils.isEmpty(getInputText())) {
                sendButton.setSelected(true);
            } else {
                sendButton.setSelected(false);
            }
        }
    };

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Presenter wiring and the optional transparent, dark-mode status bar only; layout and
        // view setup happen in initDelegate.
        attachPresenter(getDelegateHelper());
        if (isImmersiveStatusBar()) {
            StatusBarUtils.setTransparentStatusBar(this);
            StatusBarUtils.setStatusBarDarkMode(this, true);
        }
    }

    /**
     * Reads the extras written by start. The request extra is cast by type, so type 0 expects a
     * PostCommentRequest and type 1 a PostReplyCommentRequest. Text already in the request is put
     * back into the editor, and the hint comes from hintComment.
     */
    private void applyRequestExtras() {

        Intent intent = getIntent();
        contentType = (FeedSourceConfig.FeedSourceType) intent.getSerializableExtra("contentType");
        type = intent.getIntExtra("type", 0);
        String defaultMsg = intent.getStringExtra("hintComment");
        editText.setHint(defaultMsg);

        if (type == 0) {
            commentRequest = (PostCommentRequest) intent.getSerializableExtra("request");
            // The request extra must be present for the chosen type, since its content is read
            // without a null check.
            if (!TextUtils.isEmpty(commentRequest.content)) {
                editText.setText(commentRequest.content);
            }
        } else if (type == 1) {
            replyRequest = (PostReplyCommentRequest) intent.getSerializableExtra("request");
            if (!TextUtils.isEmpty(replyRequest.content_)) {
                editText.setText(replyRequest.content_);
            }
        }
        // Missing id extras fall back to -1 for both appId and gameId.
        appId = intent.getIntExtra("appid", -1);

        gameId = intent.getIntExtra("gameId", -1);

    }

    /**
     * Leading and trailing whitespace is never sent, and this trimmed value decides both the send
     * button state and the empty-text check.
     */
    private String getInputText() {
        return editText.getText().toString().trim();
    }

    /**
     * The keyboard exists only when FaceServiceProtocol resolves; otherwise emotionKeyboard stays
     * null and every caller checks for that. The face panel starts hidden, the template view is
     * passed as the content view, emotionButton is the trigger, and each showing reports event
     * 13001005.
     */
    private void initEmotionKeyboard() {
        ViewGroup emotionContainer = (ViewGroup) findViewById(R.id.emotion_container);
        FaceServiceProtocol faceService = ServiceManager.getService(FaceServiceProtocol.class);
        if (faceService != null) {
            View facePanel = faceService.createFacePanel(getSupportFragmentManager(), emotionContainer, editText);
            facePanel.setVisibility(View.GONE);
            emotionKeyboard = EmotionKeyboard.attach(this)
                    .setEmotionView(facePanel)
                    .setContentView(findViewById(R.id.view_template))
                    .setEditText(editText)
                    .setTriggerView(emotionButton)
                    .setAutoShowInput(false)
                    .setBeforeShowListener(new EmotionKeyboard.OnBeforeShowListener() {
                        @Override
                        public void onBeforeShow() {
                            reportEvent("13001005");
                        }
                    })
                    .applyWindowMode();
        }

    }

    /**
     * Views must be bound here before applyRequestExtras and initEmotionKeyboard use editText
     * and emotionButton.
     */
    private void bindViews() {

        titleView = findViewById(R.id.comment_title);
        templateView = findViewById(R.id.view_template);
        commentLayout = findViewById(R.id.comment_layout);

        inputContainer = findViewById(R.id.input_container);

        editText = findViewById(R.id.comment_edit);
        sendButton = findViewById(R.id.comment_send);
        imagePreview = findViewById(R.id.comment_image);

        emotionButton = findViewById(R.id.emotion_button);
        imageChooseButton = findViewById(R.id.image_choose);
        imageDeleteButton = findViewById(R.id.comment_image_del);
        refreshWidget = findViewById(R.id.refreshWidget);

        inputContainer.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        imageChooseButton.setOnClickListener(clickListener);
        imageDeleteButton.setOnClickListener(clickListener);

        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(editorActionListener);
        templateView.setOnTouchListener(touchListener);

        // The flag defaults to true when absent and is stored as false at once, so the title is
        // made visible on the first open only.
        if (MMKV.defaultMMKV().decodeBool("first_edit", true)) {
            titleView.setVisibility(View.VISIBLE);
            MMKV.defaultMMKV().encode("first_edit", false);
        }
    }

    /**
     * True while a comment or reply is being sent, including its image upload.
     */
    private boolean isSending() {
        return sendState == SendState.COMMENT_SENDING || sendState == SendState.REPLY_SENDING;
    }

    /**
     * Resetting the state re-enables input through updateInputState; notifyResult calls this after
     * every broadcast, so each posted result closes the screen.
     */
    private void resetAfterSend() {
        setSendState("unkown");
        refreshWidget.hideLoading();
        finish();
    }

    /**
     * Runs only after real-name verification succeeds. The checks run in a fixed order: network,
     * non-empty text, then no send already in progress, and only after all three does the state
     * become sending and the loading widget appear. Without an image the request is posted at
     * once; with one, the first path's size is read locally and the image is uploaded before
     * posting.
     */
    private void sendComment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            String text = AppUtils.getString(R.string.send_request_fail_checknet);
            int showTime = 0;
            ToastUtils.showToastWithDuration(EditActivity.this, text, showTime);


            // Offline, a non-success event carrying the typed text is broadcast while the screen
            // stays open and sendState is left unchanged.
            PostCommentResponse commentResponse = new PostCommentResponse();
            String content = getInputText();
            commentResponse.content = content;
            CommentEventMessage event = new CommentEventMessage(false, type, commentResponse);
            EventBus.getDefault().post(event);
            return;
        }

        final String content = getInputText();
        if (TextUtils.isEmpty(content)) {
            String text = AppUtils.getString(R.string.edit_activity);
            int showTime = 0;
            ToastUtils.showToastWithDuration(EditActivity.this, text, showTime);

            return;
        }

        // Blocks a second tap while a request or upload is still pending.
        if (sendState == SendState.COMMENT_SENDING || sendState == SendState.REPLY_SENDING) {
            return;
        }

        setSendState("sending");
        refreshWidget.showLoading();

        // A fresh ImageInfo has no url, so updateContent attaches no picture when no upload
        // happened.
        final ImageInfo imageInfo = new ImageInfo();
        if (CollectionUtils.isEmpty(imagePaths)) {
            updateContent(content, imageInfo);
            return;
        }

        // Width and height come from the local file, because only the URL is taken from the upload
        // result.
        Size size = ImageSizeUtil.INSTANCE.getImageSize(imagePaths.get(0));
        imageInfo.width = size.getWidth();
        imageInfo.height = size.getHeight();

        FileUploaderServiceProtocol uploaderService = ServiceManager.getService(FileUploaderServiceProtocol.class);
        uploaderService.uploadImages(EditActivity.this, "", imagePaths, "104", new UploadCallback<UploadResult>() {
            @Override
            public void onSuccess(List<UploadResult> uploadedFiles) {
                logger2.log(" onSuccess > upload size = " + uploadedFiles.size() + ", url = " + uploadedFiles.get(0).getUrl());
                // Only the first UploadResult is used, matching the single path kept in
                // imagePaths.
                imageInfo.url = uploadedFiles.get(0).getUrl();
                updateContent(content, imageInfo);
            }

            @Override
            public void onFailure(List<UploadResult> responses, String msg) {
                // An upload failure marks the send as finished and re-enables input, but posts no
                // result event, so the editor stays open and the user can send again.
                setSendState("finish");
                refreshWidget.hideLoading();
                String textFail = AppUtils.getString(R.string.edit_activity_1);
                int showTimeFail = 0;
                ToastUtils.showToastWithDuration(EditActivity.this, textFail, showTimeFail);
                logger2.log(" onFail > " + msg);
            }

            @Override
            public void onProgress(int progress) {
                logger2.debug(" onProgress > " + progress);
            }
        });
    }

    private void verifyAndSend() {
        IndividualProtocol protocol = ServiceManager.getService(IndividualProtocol.class);
        // sendComment runs only when the listener reports success and the activity has not been
        // destroyed yet; a failed check does nothing here.
        protocol.verifyRealName(getContext(), new StateListener() {
            @Override
            public void onStateChanged(int code, boolean success) {
                logger2.info("verifyRealName >> code = " + code + ", isRealName = " + success);
                if (isDestroyed()) {
                    return;
                }

                if (success) {
                    sendComment();
                }
            }
        }, true);
    }

    private void choosePhoto() {
        reportEvent("13001004");
        // Request code 457 is matched in onActivityResult and routed to handlePhotoResult.
        PhotoChooseActivity.launchForResult(this, 457);
        if (emotionKeyboard != null) {
            emotionKeyboard.hideSoftInput();
        }
    }

    @Override
    protected void initDelegate() {
        setContentView(R.layout.activity_edit);
        bindViews();
        applyRequestExtras();
        // The emotion keyboard is attached last, after the extras have put any earlier text into
        // editText.
        initEmotionKeyboard();
    }

    @Override
    public void finish() {
        // Hiding the panel and disabling the transition make the editor disappear at once instead
        // of animating out.
        commentLayout.setVisibility(View.INVISIBLE);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for 457 from choosePhoto and for 10001 go to handlePhotoResult, and the
        // superclass still receives every result.
        if (requestCode == 457 || requestCode == 10001) {
            handlePhotoResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes first; a non-success result is then broadcast, and its
        // notifyResult path calls finish again.
        super.onBackPressed();
        finishWithResult(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps a state string to a SendState using type: sending and finish pick the comment or reply
     * variant, and the string unkown resets the state. Any other string, or a type other than 0 or
     * 1, keeps the current state. For example, with type 1 the string sending gives REPLY_SENDING,
     * and updateInputState then disables the send button.
     */
    private void setSendState(String state) {
        if (TextUtils.equals(state, "unkown")) {
            sendState = SendState.UNKNOW;
        } else if (TextUtils.equals(state, "sending")) {
            if (type == 0) {
                sendState = SendState.COMMENT_SENDING;
            } else if (type == 1) {
                sendState = SendState.REPLY_SENDING;
            }
        } else if (TextUtils.equals(state, "finish")) {
            if (type == 0) {
                sendState = SendState.COMMENT_SEND_FINISH;
            } else if (type == 1) {
                sendState = SendState.REPLY_SEND_FINISH;
            }
        }

        updateInputState(sendState);
    }

    /**
     * Maps a server result code to a localized toast text, and several codes share one text. For
     * example, -101, -103 to -106 and 1001 all give parameter_error, while an unlisted code such
     * as 1017 falls through to the default text.
     */
    private String getErrorMessage(int resultCode) {
        logger2.log("error resultCode =" + resultCode);
        String message;

        switch (resultCode) {
            case -106:
            case -105:
            case -104:
            case -103:
            case -101:
                message = AppUtils.getString(R.string.parameter_error);
                break;

            case -102:
                message = AppUtils.getString(R.string.edit_activity_10);
                break;

            case -100:
                message = AppUtils.getString(R.string.edit_activity_9);
                break;

            case -1:
                message = AppUtils.getString(R.string.edit_activity_8);
                break;

            case 1001:
                message = AppUtils.getString(R.string.parameter_error);
                break;

            case 1002:
                message = AppUtils.getString(R.string.edit_activity_11);
                break;

            case 1003:
                message = AppUtils.getString(R.string.edit_activity_12);
                break;

            case 1004:
                message = AppUtils.getString(R.string.edit_activity_13);
                break;

            case 1005:
                message = AppUtils.getString(R.string.edit_activity_14);
                break;

            case 1006:
            case 1007:
                message = AppUtils.getString(R.string.edit_activity_15);
                break;

            case 1008:
                message = AppUtils.getString(R.string.edit_activity_16);
                break;

            case 1009:
                message = AppUtils.getString(R.string.edit_activity_17);
                break;

            case 1010:
                message = AppUtils.getString(R.string.edit_activity_18);
                break;

            case 1011:
                message = AppUtils.getString(R.string.edit_activity_19);
                break;

            case 1012:
                message = AppUtils.getString(R.string.edit_activity_20);
                break;

            case 1013:
            case 1014:
            case 1015:
            case 1016:
                message = AppUtils.getString(R.string.edit_activity_21);
                break;

            case 1019:
                message = AppUtils.getString(R.string.edit_activity_22);
                break;

            default:
                message = AppUtils.getString(R.string.edit_activity_23);
                break;
        }
        return message;
    }

    /**
     * For comments the trimmed text goes out in a PostCommentResponse with the given flag; for any
     * other type the payload is null and the flag is always false. Either way the call ends with
     * the screen closing through notifyResult.
     */
    private void finishWithResult(boolean success) {
        if (type == 0) {
            PostCommentResponse commentResponse = new PostCommentResponse();
            String content = getInputText();
            commentResponse.content = content;
            notifyResult(success, commentResponse);
        } else {
            notifyResult(false, null);
        }
    }

    /**
     * Sends tracking properties only when the active request has a non-empty topicid, and never
     * for a type other than 0 or 1; gameId is used for both gameId and org_id. contentType must be
     * non-null, because getCode is called on it unconditionally.
     */
    private void reportEvent(String eventId) {
        Properties props = new Properties();
        props.setProperty("type", contentType.getCode() + "");
        props.setProperty("gameId", String.valueOf(gameId));
        props.setProperty("org_id", String.valueOf(gameId));
        if (type == 0) {
            if (!TextUtils.isEmpty(commentRequest.topicid)) {
                props.setProperty("content_id", commentRequest.topicid);
                ServiceManager.getService(ReportServiceProtocol.class).traceEvent(this, eventId, props);
            }
        } else if (type == 1) {
            if (!TextUtils.isEmpty(replyRequest.topicid)) {
                props.setProperty("content_id", replyRequest.topicid);
                ServiceManager.getService(ReportServiceProtocol.class).traceEvent(this, eventId, props);
            }
        }
    }

    /**
     * Accepts one path from the picker result under IntentKeys.imgPathKey and replaces any earlier
     * image, then shows the preview and the delete button and disables the chooser. Cancelled
     * results or results without a path change nothing, and any exception is logged, not thrown.
     */
    private void handlePhotoResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK && data != null && data.getStringExtra(IntentKeys.imgPathKey) != null) {
                List<String> imageList = Collections.singletonList(data.getStringExtra(IntentKeys.imgPathKey));
                logger2.info("onSelectPhotoResult  > imageList = " + imageList);
                imagePaths.clear();
                imagePaths.addAll(imageList);
                if (!CollectionUtils.isEmpty(imageList)) {
                    imagePreview.setVisibility(View.VISIBLE);
                    imageDeleteButton.setVisibility(View.VISIBLE);

                    ImageLoader.of(EditActivity.this)
                            .load(imagePaths.get(0))
                            .dontTransform()
                            .into(imagePreview);

                    imageChooseButton.setEnabled(false);
                }
            }
        } catch (Exception e) {
            logger2.log("onSelectPhotoResult " + Log.getStackTraceString(e));
        }
    }

    /**
     * Reply overload: applyRequestExtras casts the request extra by type, so this one pairs with
     * type 1.
     */
    public static void start(Context context, FeedSourceConfig.FeedSourceType contentType, int type, String hintComment, PostReplyCommentRequest commentRequest, int appid, int gameId) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("contentType", contentType);
        intent.putExtra("type", type);
        intent.putExtra("hintComment", hintComment);
        intent.putExtra("request", commentRequest);
        intent.putExtra("appid", appid);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    /**
     * Comment overload: applyRequestExtras casts the request extra by type, so this one pairs with
     * type 0.
     */
    public static void start(Context context, FeedSourceConfig.FeedSourceType contentType, int type, String hintComment, PostCommentRequest commentRequest, int appid, int gameId) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("contentType", contentType);
        intent.putExtra("type", type);
        intent.putExtra("hintComment", hintComment);
        intent.putExtra("request", commentRequest);
        intent.putExtra("appid", appid);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }


    /**
     * Copies the text into the active request, adds the picture only when an upload produced a
     * URL, and then posts. For replies, an empty topic_owner is replaced by "0" before posting.
     */
    private void updateContent(String content, ImageInfo imageInfo) {
        if (type == 0) {
            commentRequest.content = content;
            if (!TextUtils.isEmpty(imageInfo.url)) {
                commentRequest.pic_info = ImageInfoParser.toPicInfo(imageInfo);
            }
            postComment(commentRequest);
        } else if (type == 1) {
            replyRequest.content_ = content;
            if (!TextUtils.isEmpty(imageInfo.url)) {
                replyRequest.pic_info = ImageInfoParser.toPicInfo(imageInfo);
            }
            if (TextUtils.isEmpty(replyRequest.topic_owner)) {
                replyRequest.topic_owner = "0";
            }

            postReply(replyRequest);
        }
    }

    /**
     * Posts the reply with network-only caching; appid becomes appId when positive, else 103, so
     * appId -1 sends 103. A response counts as success only when it is non-null, its result is 0
     * and data is present. The server data is then filled with the sent text, the first image URL,
     * reply_to and topicid before the broadcast. Every outcome goes through notifyResult, so the
     * screen closes in each case.
     */
    public void postReply(final PostReplyCommentRequest request) {

        CommentServiceNet commentService = CoreContext.getRetrofit(ServiceType.GAME_HELPER).create(CommentServiceNet.class);
        request.appid = appId > 0 ? appId : 103;
        Call<PostReplyCommentResponseNew> call = commentService.postReplyComment(request);

        logger2.info("postReplyData >> cmt_id = " + request.cmt_id + ", reply_to" + request.reply_to + ", topic_owner = " + request.topic_owner + ", topicid = " + request.topicid + ", reply_id = " + request.reply_id + ", game_id = " + request.real_gameid + ", appId = " + appId);

        RetrofitCacheHttp.INSTANCE.request(call, CacheMode.NetworkOnly,
                new ResultListener<PostReplyCommentResponseNew>() {
                    @Override
                    public void onSuccess(Call<PostReplyCommentResponseNew> call, PostReplyCommentResponseNew result) {
                        setSendState("finish");
                        // A non-null response with a non-zero code shows its mapped message; a
                        // null response shows no toast but is still reported and broadcast as a
                        // failure.
                        if (result == null || result.result != 0 || result.data == null) {
                            if (result != null) {
                                ToastUtils.showToast(EditActivity.this, getErrorMessage(result.result));
                            }
                            ReportUtils.INSTANCE.report("CommentServiceNet(Post)",  false);
                            logger2.info(" PublishedCommentService postReplyData fail !");

                            reportEvent("13001012");
                            notifyResult(false, null);
                        } else {
                            PostReplyCommentResponse replyResponse = result.data;
                            replyResponse.content = request.content_;
                            // The cast requires the first pic_info element to be an ImageInfo, and
                            // its URL is then read back for the response.
                            Object[] images = request.pic_info;
                            if (images != null && images.length > 0) {
                                replyResponse.imageUrl = ImageInfoParser.toImageUrl((ImageInfo) images[0]);
                            }
                            replyResponse.reply_to = request.reply_to;
                            replyResponse.iid = request.topicid;

                            notifyResult(true, replyResponse);

                            String text = AppUtils.getString(R.string.edit_activity_3);
                            int showTime = 0;
                            ToastUtils.showToastWithDuration(EditActivity.this, text, showTime);
                            reportEvent("13001014");
                            Properties props = new Properties();
                            props.setProperty("content_id", request.topicid);
                            // This uses the enum's string form, while reportEvent sends
                            // contentType.getCode().
                            props.setProperty("type", contentType + "");
                            UserEventReporter.report(UserEventIds.infopage_detail.comment_reply, props);
                            ReportUtils.INSTANCE.report("CommentServiceNet(Post)", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<PostReplyCommentResponseNew> call, int code, String message, Throwable cause) {
                        // A transport failure shows a fixed message and broadcasts a failure with
                        // a null payload.
                        setSendState("finish");
                        logger2.log("PublishedCommentService failure ! t = " + cause);
                        String text = AppUtils.getString(R.string.edit_activity_4);
                        ToastUtils.showToast(EditActivity.this, text);
                        reportEvent("13001012");
                        notifyResult(false, null);
                        ReportUtils.INSTANCE.report("CommentServiceNet(Post)", false);
                    }
                });
    }

    /**
     * Same flow as postReply for a top-level comment, with the same 103 fallback for appid. A
     * server-side failure goes through finishWithResult, so that broadcast carries the typed text,
     * while a transport failure broadcasts a null payload.
     */
    public void postComment(final PostCommentRequest request) {
        CommentServiceNet commentService = CoreContext.getRetrofit(ServiceType.GAME_HELPER).create(CommentServiceNet.class);
        request.appid = appId > 0 ? appId : 103;
        Call<PostCommentResponseNew> call = commentService.postComment(request);

        logger2.info("postReplyData >> topic_owner = " + request.topic_owner + ", topicid = " + request.topicid + ", game_id = " + request.real_gameid + ", appId = " + appId);

        RetrofitCacheHttp.INSTANCE.request(call, CacheMode.NetworkOnly,
                new ResultListener<PostCommentResponseNew>() {
                    @Override
                    public void onSuccess(Call<PostCommentResponseNew> call, PostCommentResponseNew result) {
                        setSendState("finish");

                        if (result == null || result.result != 0 || result.data == null) {
                            if (result != null) {
                                ToastUtils.showToast(EditActivity.this, getErrorMessage(result.result));
                            }
                            ReportUtils.INSTANCE.report("CommentServiceNet(Post)",  false);
                            logger2.log("PublishedCommentService postCommentData fail !");
                            reportEvent("13001012");
                            finishWithResult(false);
                        } else {
                            PostCommentResponse commentResponse = result.data;
                            commentResponse.content = request.content;
                            Object[] images = request.pic_info;
                            if (images != null && images.length > 0) {
                                commentResponse.imageUrl = ImageInfoParser.toImageUrl((ImageInfo) images[0]);
                            }
                            commentResponse.topicid = request.topicid;
                            logger2.info("postCommentData success >> commentResponse = " + commentResponse.toString());

                            String text = AppUtils.getString(R.string.edit_activity_6);
                            int showTime = 0;
                            ToastUtils.showToastWithDuration(EditActivity.this, text, showTime);
                            // On success, notifyResult also passes the comment's topicid to
                            // MomentServiceProtocol.
                            notifyResult(true, commentResponse);
                            reportEvent("13001013");
                            Properties props = new Properties();
                            props.setProperty("content_id", request.topicid);
                            props.setProperty("type", contentType + "");
                            UserEventReporter.report(UserEventIds.infopage_detail.comment, props);
                            ReportUtils.INSTANCE.report("CommentServiceNet(Post)", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<PostCommentResponseNew> call, int code, String message, Throwable cause) {
                        setSendState("finish");
                        logger2.log("PublishedCommentService failure ! t = " + cause + ", s = " + message);
                        String text = AppUtils.getString(R.string.edit_activity_7);
                        ToastUtils.showToast(EditActivity.this, text);
                        reportEvent("13001012");
                        notifyResult(false, null);
                        ReportUtils.INSTANCE.report("CommentServiceNet(Post)", false);
                    }
                });
    }


    /**
     * Posts the event with the current type. On success, it also calls the moment service with
     * optype 1 and the topicid as iid, but only when commentRequest has a topicid. Since
     * commentRequest is filled only for type 0, replies never make that call. The method always
     * ends in resetAfterSend, which closes the screen.
     */
    private void notifyResult(boolean success, Object result) {
        CommentEventMessage event = new CommentEventMessage(success, type, result);
        EventBus.getDefault().post(event);

        if (success && commentRequest != null && commentRequest.topicid != null) {
            Map<String, String> params = new HashMap<>();
            params.put("optype", "1");
            params.put("iid", commentRequest.topicid);
            ServiceManager.getService(MomentServiceProtocol.class).onMomentResult(params);
        }
        resetAfterSend();
    }

    /**
     * While sending, both the send button and editing are disabled; any other state re-enables
     * them and moves focus back to editText.
     */
    private void updateInputState(SendState state) {
        if (state == SendState.COMMENT_SENDING || state == SendState.REPLY_SENDING) {

            sendButton.setEnabled(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);

        } else {
            sendButton.setEnabled(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }
}
