/*
 * Binds a scrolling list of comments, each showing author details, a level badge, an optional
 * image, up to three reply previews, a praise control and a long-press action menu. The adapter's
 * onBindViewHolder fills a CommentViewHolder from a CommentInfo. It hands praise animation, extra
 * per-row views, deletion and the menu's copy action to abstract methods that subclasses supply.
 * One SpannableStringBuilder, commentText, is shared by row binding, bindReplies and
 * showCommentMenu, so each of them empties it before building new text. onContextAttached creates
 * the image watcher and the click listeners, and between onCreate and onDestroy the fragment
 * receives praise changes for key "2" and patches the matching row.
 */
package com.tencent.wegame.comment;

import com.tencent.privaza.comment.ImageInfoParser;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.Size;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.list.merge.ChildNode;
import app.list.merge.PlaceholderHolder;
import app.service.ServiceManager;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.wegame.core.AppRouter;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.appbase.ClickableListAdapter;
import com.tencent.wegame.core.util.ContentNavigator;
import com.tencent.wegame.core.util.LevelIcons;
import com.tencent.wegame.moment.util.ScreenUtils;
import com.tencent.wegame.face.api.FaceServiceProtocol;
import com.tencent.privaza.framework.common.imageloader.ImageLoader;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.framework.common.device.CountFormatter;
import com.tencent.wegame.framework.common.view.ClickSpanTextView;
import com.tencent.wegame.framework.common.view.IdentityTag;
import com.tencent.wegame.framework.moment.like.MomentLikeManager;
import com.tencent.wegame.framework.moment.like.MomentPraiseListener;
import com.tencent.wegame.main.commont_api.CommentInfo;
import com.tencent.wegame.main.commont_api.CommentMeta;
import com.tencent.wegame.main.commont_api.ReplyItem;
import com.tencent.wegame.photogallery.GalleryData;
import com.tencent.wegame.photogallery.ImageGalleryActivity;
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegame.service.business.ToggleListener;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements MomentPraiseListener so that praise changes reported through MomentLikeManager reach
 * onPraiseUpdate, which rewrites the stored count and state of the matching row.
 */
public abstract class BaseCommentFragment extends ChildNode implements MomentPraiseListener {

    /**
     * The single adapter behind the list, handed to the list by createAdapter; rows read their
     * CommentInfo from it by position, and onPraiseUpdate and findCommentIndex scan it.
     */
    protected ClickableListAdapter<CommentInfo, CommentViewHolder> commentAdapter
            = new ClickableListAdapter<CommentInfo, CommentViewHolder>() {
        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Rows are recycled and share one builder, so any spans and text left by a previous
            // row or by the menu are dropped first.
            commentText.clearSpans();
            commentText.clear();

            // Only the top row triggers the onFirstItemBound hook, which is empty here, so
            // subclasses can decorate it.
            if (position == 0) {
                onFirstItemBound(holder);
            }

            CommentInfo commentInfo = getItem(position);
            CommentMeta meta = commentInfo.meta;
            // The tag is shown only when meta exists and meta.author is non-empty; otherwise it is
            // hidden and cleared so a recycled row keeps no stale tag.
            if (meta != null && !TextUtils.isEmpty(meta.author)) {
                holder.identityTag.setVisibility(View.VISIBLE);
                holder.identityTag.loadTag(meta.total, meta.page, meta.author, meta.size, meta.score);
            } else {
                holder.identityTag.setVisibility(View.GONE);
                holder.identityTag.clearTag();
            }
            // The listener captures the position at bind time and passes it to the onItemBound
            // hook.
            holder.identityTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemBound(getContext(), position);
                }
            });

            // commentInfo.avatar is the name text; when it is empty, the string form of
            // commentInfo.cover is shown instead.
            if (!TextUtils.isEmpty(commentInfo.avatar)) {
                holder.nameView.setText(commentInfo.avatar);
            } else {
                holder.nameView.setText("" + commentInfo.cover);
            }
            // The identity icon's visibility follows only whether commentInfo.url is empty.
            if (TextUtils.isEmpty(commentInfo.url)) {
                holder.identityView.setVisibility(View.GONE);
            } else {
                holder.identityView.setVisibility(View.VISIBLE);
            }

            int sort = commentInfo.sort;
            // Only sort values 1 to 5 get a badge, e.g. sort 3 looks up a drawable, while 0 or 6
            // removes the background.
            if (!(sort >= 1 && sort <= 5)) {
                holder.typeView.setBackground(null);
            } else {
                int drawableId = LevelIcons.getLevelDrawable(sort);
                // A zero resource id from LevelIcons leaves the current background untouched.
                if (drawableId != 0) {
                    holder.typeView.setBackgroundResource(drawableId);
                }
            }

            // The image is shown only when both the image object and its url are present;
            // otherwise the view is hidden.
            if (commentInfo.image != null && !TextUtils.isEmpty(commentInfo.image.url)) {
                if (commentInfo.image != null) {
                    holder.commentImage.setVisibility(View.VISIBLE);
                    // The decoded size is passed to override so the loader fetches the image at
                    // the size ImageInfoParser computes for it.
                    Size size = ImageInfoParser.getImageSize(getContext(), commentInfo.image);
                    ImageLoader.of(getContext())
                            .load(commentInfo.image.url)
                            .dontAnimate()
                            .override(size.getWidth(), size.getHeight())
                            .into(holder.commentImage);
                    // The viewer gets a one-item list, with the tapped view stored under key 0 to
                    // match url index 0.
                    holder.commentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> urls = new ArrayList<>();
                            urls.add(commentInfo.image.url);
                            SparseArray<ImageView> container = new SparseArray<>();
                            container.put(0, (ImageView) v);
                            imageWatcher.show(0, container, urls);
                        }
                    });
                }
            } else {
                holder.commentImage.setVisibility(View.GONE);
            }

            // The reply block starts hidden on every bind; only bindReplies or the count branch
            // below makes it visible again.
            holder.repliesLayout.setVisibility(View.GONE);
            // pageNum drives the reply area, e.g. 0 hides it, 2 shows previews without a count,
            // and 5 shows previews plus the count line.
            if (commentInfo.pageNum <= 0) {
                holder.replyCountView.setVisibility(View.GONE);
                holder.repliesContainer.setVisibility(View.GONE);
            } else {
                bindReplies(holder, getContext(), commentInfo);

                // bindReplies has just used commentText for each reply, so it is emptied again
                // before the count string is built.
                if (commentInfo.pageNum > 3) {
                    commentText.clearSpans();
                    commentText.clear();

                    holder.repliesLayout.setVisibility(View.VISIBLE);
                    holder.replyCountView.setVisibility(View.VISIBLE);
                    commentText.append(ContentNavigator.colorText(
                            AppUtils
                                    .getString(R.string.reply_num, commentInfo.pageNum),
                            getActivity().getResources().getColor(R.color.C2)));
                    holder.replyCountView.setText(commentText);
                } else {
                    holder.replyCountView.setVisibility(View.GONE);
                }
            }

            // The builder still holds reply or count text at this point, so it is emptied before
            // the main comment text is assembled.
            commentText.clear();
            commentText.clearSpans();
            // A non-empty writer adds a prefix string, then either a fixed highlighted string when
            // the writer equals the displayed name, or the writer name, an identity icon when
            // extra is set, and a separator.
            if (!TextUtils.isEmpty(commentInfo.writer)) {
                commentText.append(AppUtils.getString(R.string.base_comments_view_controller));
                if (holder.nameView.getText().equals(commentInfo.writer)) {
                    commentText.append(ContentNavigator.colorText(
                            AppUtils.getString(R.string.base_comments_view_controller_1),
                            getActivity().getResources().getColor(R.color.C5)));
                } else {
                    commentText.append(ContentNavigator.colorText(commentInfo.writer, getActivity().getResources().getColor(R.color.C5)));
                    if (!TextUtils.isEmpty(commentInfo.extra)) {
                        commentText.append(" ");
                        commentText.append(ContentNavigator.drawableSpan(getContext(), R.drawable.comment_title_identity));
                    }
                    commentText.append(" :  ");
                }
            }
            // The summary always comes last, so it follows any writer prefix.
            commentText.append(commentInfo.summary);
            // The face service may not be registered; if it is absent, contentView is not given
            // the text assembled here.
            FaceServiceProtocol service = ServiceManager.getService(FaceServiceProtocol.class);
            if (service != null) {
                service.setEmojiText(getContext(), holder.contentView, commentText);
            }
            holder.timeView.setText(ContentNavigator.formatTime(commentInfo.updateTime));

            // tag wins over payload.name; INVISIBLE rather than GONE keeps the row's layout space
            // when both are empty.
            CharSequence text = !TextUtils.isEmpty(commentInfo.tag) ? commentInfo.tag : commentInfo.payload.name;
            if (TextUtils.isEmpty(text)) {
                holder.descView.setVisibility(View.INVISIBLE);
            } else {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(text);
            }

            // A zero count is hidden; other values go through CountFormatter for display.
            if (commentInfo.order == 0) {
                holder.praiseCount.setVisibility(View.GONE);
            } else {
                holder.praiseCount.setVisibility(View.VISIBLE);
                holder.praiseCount.setText(CountFormatter.formatCount(commentInfo.order));
            }
            // Only mode 1 counts as praised; onPraiseUpdate stores -1 for the unpraised state.
            holder.praiseIcon.setActivated(commentInfo.mode == 1);
            holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Logged-out users are sent to the login page and nothing else happens on this
                    // tap.
                    if (!LoginHelper.INSTANCE.isLoggedIn()) {
                        LoginHelper.INSTANCE.openLoginPage(getActivity());
                        return;
                    }
                    // Returns early whenever ContentNavigator.canClick() is false.
                    if (!ContentNavigator.canClick()) return;
                    // isPraised comes from the model, while praise is the requested new state, the
                    // opposite of what the icon currently shows; bindPraiseState gets both plus
                    // the current count.
                    boolean isPraised = commentInfo.mode == 1;
                    boolean praise = !holder.praiseIcon.isActivated();
                    bindPraiseState(holder.praiseAnimation, holder.praiseIcon, holder.praiseCount,
                            praise, isPraised, commentInfo.order, position);
                }
            });
            // The avatar uses the default head drawable both while loading and on error, cropped
            // to a circle.
            ImageLoader.of(getContext()).
                    load(commentInfo.bgUrl).
                    error(R.drawable.default_head_icon).
                    placeholder(R.drawable.default_head_icon).
                    dontAnimate().
                    circleCrop(0.0F, 0).
                    into(holder.headImage);
            // Both the avatar and the name open commentInfo.cover through AppRouter.openWithLogin.
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openWithLogin(getActivity(), commentInfo.cover);
                }
            });
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openWithLogin(getActivity(), commentInfo.cover);
                }
            });
            // Tapping the reply block records event 13001006 and forwards the bound position to
            // onCommentClicked.
            holder.repliesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackEvent("13001006");
                    onCommentClicked(position);
                }
            });
            // Runs last, so a subclass sees the row after all standard fields are bound.
            bindExtraView(position, holder.itemView);
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the parent's layout params exist, and their
            // width is then forced to the screen width.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_comments_view, parent, false);
            view.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext());
            return new CommentViewHolder(view);
        }
    };

    /**
     * praised is the requested state, wasPraised the state stored in the model, and order the
     * count before the change; the subclass drives the animation, icon and count views.
     */
    protected abstract void bindPraiseState(LottieAnimationView praiseAnimation, ImageView praiseIcon, TextView praiseCount,
                                            boolean praised, boolean wasPraised, int order, int position);

    /**
     * Shared scratch buffer; every method that builds styled text here clears it first, because
     * contents from the previous use would otherwise leak in.
     */
    public SpannableStringBuilder commentText = new SpannableStringBuilder();

    /**
     * Stays null until onContextAttached runs, and image taps in rows use it.
     */
    private ImageWatcherController imageWatcher = null;

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // The cast requires the hosting activity to be a FragmentActivity.
        imageWatcher = new ImageWatcherController((FragmentActivity) getActivity());

        // A row tap records event 13001009; a logged-out user is sent through login first, and
        // ensureLogin(position) runs only if login reports success.
        commentAdapter.setClickListener(new ClickableListAdapter.OnItemClickListener<CommentInfo>() {
            @Override
            public void onItemClick(final int position, final CommentInfo comment) {
                trackEvent("13001009");

                if (!ServiceManager.getService(SessionServiceProtocol.class).isLoggedIn()) {
                    ServiceManager.getService(LoginServiceProtocol.class).
                            loginWithListener(getContext(), new ToggleListener() {
                                @Override
                                public void onToggle(boolean success) {
                                    if (success) {
                                        ensureLogin(position);
                                    }
                                }
                            });
                    return;
                }
                ensureLogin(position);
            }
        });

        // A long press opens the bottom action menu for that row.
        commentAdapter.setLongClickListener(new ClickableListAdapter.OnItemLongClickListener<CommentInfo>() {
            @Override
            public void onItemLongClick(int position, CommentInfo comment) {
                showCommentMenu(getContext(), position);
            }
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Subscribes only for key "2", the same key onPraiseUpdate checks.
        MomentLikeManager.getInstance().addListener(this, Arrays.asList("2"));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy() so no praise update arrives during teardown.
        MomentLikeManager.getInstance().removeListener(this);

        super.onDestroy();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return commentAdapter;
    }

    // Shows at most three replies, newest first in the list order.
    private void bindReplies(CommentViewHolder viewHolder, Context context, CommentInfo commentInfo) {
        // With null or empty replies nothing changes here, so the block stays hidden as the caller
        // left it.
        List<ReplyItem> items = commentInfo.replies;
        if (items != null && items.size() > 0) {
            LinearLayout repliesView = viewHolder.repliesContainer;
            viewHolder.repliesLayout.setVisibility(View.VISIBLE);
            repliesView.setVisibility(View.VISIBLE);
            // Previews from a recycled row are removed before new ones are added.
            repliesView.removeAllViews();

            int total = commentInfo.replies.size();
            int showCount = 0;
            // The loop walks from the end, and each view is inserted at index 0, so for replies A
            // to E it handles E, D, C and the container shows C, D, E.
            for (int i = total - 1; i >= 0; i--) {
                if (showCount >= 3) {
                    break;
                }
                ReplyItem replyItem = commentInfo.replies.get(i);

                // Replies with an empty nick are skipped and not counted toward the three; when it
                // is the only reply, the block is hidden again.
                if (TextUtils.isEmpty(replyItem.nick)) {
                    if (total <= 1) {
                        viewHolder.repliesLayout.setVisibility(View.GONE);
                    }
                } else {
                    commentText.clear();
                    commentText.clearSpans();
                    // Each preview gets its own inflated view, without a parent, and is added to
                    // the container below.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_comment_stubview, null);
                    ClickSpanTextView textView = view.findViewById(R.id.comment_reply_view);
                    // The header is the replier's name in C7, plus an identity icon when authorTag
                    // is set.
                    commentText.append(ContentNavigator.colorText(replyItem.nick, getActivity().getResources().getColor(R.color.C7)));
                    if (!TextUtils.isEmpty(replyItem.authorTag)) {
                        commentText.append(" ");
                        commentText.append(ContentNavigator.drawableSpan(getContext(), R.drawable.comment_title_identity));
                    }
                    if (!TextUtils.isEmpty(replyItem.replyToNick)) {
                        commentText.append(AppUtils.getString(R.string.base_comments_view_controller_2));
                        // When a reply answers its own author, a fixed string replaces the
                        // repeated name; otherwise the target name and an optional icon for
                        // replyToTag follow.
                        if (!replyItem.nick.equals(replyItem.replyToNick)) {
                            commentText.append(ContentNavigator.colorText(replyItem.replyToNick, getActivity().getResources().getColor(R.color.C7)));
                            if (!TextUtils.isEmpty(replyItem.replyToTag)) {
                                commentText.append(" ");
                                commentText.append(ContentNavigator.drawableSpan(getContext(), R.drawable.comment_title_identity));
                            }
                        } else {
                            commentText.append(ContentNavigator.colorText(AppUtils.getString(R.string.base_comments_view_controller_3), getActivity().getResources().getColor(R.color.C7)));
                        }
                    }
                    commentText.append(":  ");
                    // The header is set on the view before content and the picture link are
                    // appended; the full builder is passed to the face service further down.
                    textView.setText(commentText);

                    if (!TextUtils.isEmpty(replyItem.content)) {
                        commentText.append(replyItem.content);
                    }
                    // A reply with an image gets a tappable label that opens the gallery on that
                    // single url, drawn in C6 without underline.
                    if (replyItem.image != null && !TextUtils.isEmpty(replyItem.image.url)) {
                        commentText.append(ContentNavigator.clickableText(getActivity().getResources().getString(R.string.comment_reply_pic_title), new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                List<String> urls = new ArrayList<>();
                                urls.add(replyItem.image.url);
                                ImageGalleryActivity.start(getContext(), new GalleryData(0, urls));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(getActivity().getResources().getColor(R.color.C6));
                                ds.setUnderlineText(false);
                            }
                        }));
                    }

                    FaceServiceProtocol service = ServiceManager.getService(FaceServiceProtocol.class);
                    if (service != null) {
                        service.setEmojiText(getContext(), textView, commentText);
                    }

                    // Index 0 produces the ordering described at the loop.
                    repliesView.addView(view, 0);

                    // A ClickableSpan only receives taps through a link-aware movement method, so
                    // one is installed when none is set and links are clickable.
                    if (replyItem.image != null && !TextUtils.isEmpty(replyItem.image.url)) {
                        MovementMethod method = textView.getMovementMethod();
                        if ((method == null || !(method instanceof LinkMovementMethod)) && textView.getLinksClickable()) {
                            textView.setMovementMethod(ClickSpanTextView.LocalLinkMovementMethod.Companion.getInstance());
                        }
                    }
                    // Only previews actually added count toward the limit of three.
                    showCount++;
                }
            }
        }
    }

    /**
     * Linear scan returning the first row whose content equals the given string, or -1 when none
     * matches; onPraiseUpdate uses the result after a bounds check.
     */
    private int findCommentIndex(String content) {
        int count = commentAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(commentAdapter.getItem(i).content, content)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Returns false, so the top option in the menu stays hidden unless a subclass overrides this.
     */
    public boolean isTopEnabled() {
        return false;
    }

    /**
     * Records event 13001008, then shows a bottom dialog with the comment's header and text and
     * wires report, delete, cancel, copy and the optional top action for this position.
     */
    public void showCommentMenu(final Context context, final int position) {
        trackEvent("13001008");

        // The window is full width, wraps its content and sits at the bottom of the screen.
        final Dialog dialog = new Dialog(context, R.style.DefineDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.comments_reply_popwindow, null);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        // The shared builder is reused for the menu header, so leftover row text is removed first.
        commentText.clear();
        commentText.clearSpans();

        final CommentInfo comment = commentAdapter.getItem(position);

        TextView commentTv = view.findViewById(R.id.comments_content);

        commentText.append(ContentNavigator.colorText(comment.avatar + " : ", getActivity().getResources().getColor(R.color.C7)));
        commentText.append(comment.summary);

        commentTv.setText(commentText);

        // Delete is offered only when the comment's cover equals the current user id;
        // Objects.equals avoids a failure when either is null.
        if (Objects.equals(commentAdapter.getItem(position).cover, CoreContext.getWGAuthManager().getUserId())) {
            view.findViewById(R.id.comments_delete).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.comments_delete).setVisibility(View.GONE);
        }
        if (isTopEnabled()) {
            view.findViewById(R.id.comment_top_layout).setVisibility(View.VISIBLE);
            // For the top row with quality 1 the label uses one string, for any other case it uses
            // a different one, and the click below follows the same split.
            if (position == 0 && comment.quality == 1) {
                ((TextView) view.findViewById(R.id.comment_top)).setText(AppUtils.getString(R.string.base_comments_view_controller_4));
            } else {
                ((TextView) view.findViewById(R.id.comment_top)).setText(AppUtils.getString(R.string.fragment_focus_games));
            }
            view.findViewById(R.id.comment_top_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends false for that top-row case and true otherwise to the onPraiseResult
                    // hook, then closes the menu.
                    if (position == 0 && comment.quality == 1) {
                        onPraiseResult(false, position);
                    } else {
                        onPraiseResult(true, position);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            view.findViewById(R.id.comment_top_layout).setVisibility(View.GONE);
        }

        // Report goes through ReportMenuClickListener, which handles the logged-out case and
        // closes this dialog.
        view.findViewById(R.id.comments_report).setOnClickListener(new ReportMenuClickListener(BaseCommentFragment.this, context, position, dialog));
        view.findViewById(R.id.comments_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteComment(context, position);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.comments_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Records event 13001010 and hands the position to the subclass's dispatchEvent before
        // closing.
        view.findViewById(R.id.comments_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("13001010");

                dispatchEvent(position);

                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true when logged in; otherwise opens the login page and returns false. The report
     * flow calls this form.
     */
    protected boolean ensureLogin(Context context, int position) {
        if (!LoginHelper.INSTANCE.isLoggedIn()) {
            LoginHelper.INSTANCE.openLoginPage(getActivity());
            return false;
        }
        return true;
    }

    /**
     * Looks up every child view once when a row is created, so binding only reads fields.
     */
    static class CommentViewHolder extends PlaceholderHolder {

        ImageView headImage;        // 头像
        ImageView commentImage;     // 图像
        TextView nameView;          // 名字
        TextView contentView;       // 评论
        TextView replyCountView;    // 回复数量
        TextView timeView;          // 时间
        TextView descView;          // 底部描述
        LinearLayout repliesContainer;
        LinearLayout repliesLayout;
        ConstraintLayout praiseLayout;
        TextView praiseCount;
        ImageView praiseIcon;
        IdentityTag identityTag;

        ImageView identityView;
        ImageView typeView;
        LottieAnimationView praiseAnimation;

        public CommentViewHolder(View itemView) {
            super(itemView);

            headImage = itemView.findViewById(R.id.comments_headview);
            nameView = itemView.findViewById(R.id.comments_name);
            timeView = itemView.findViewById(R.id.comments_times);

            praiseLayout = itemView.findViewById(R.id.praise_layout);
            praiseCount = itemView.findViewById(R.id.praise_number);
            praiseIcon = itemView.findViewById(R.id.praise_icon);
            praiseAnimation = itemView.findViewById(R.id.praise_lottie);

            contentView = itemView.findViewById(R.id.comments_content);
            replyCountView = itemView.findViewById(R.id.reply_comments_count);
            commentImage = itemView.findViewById(R.id.comment_image);
            repliesContainer = itemView.findViewById(R.id.replies_container);
            repliesLayout = itemView.findViewById(R.id.comment_replies_container);
            descView = itemView.findViewById(R.id.comment_desc);
            identityView = itemView.findViewById(R.id.comments_identity);
            typeView = itemView.findViewById(R.id.comments_type);

            identityTag = itemView.findViewById(R.id.identityTag);
        }

    }

    /**
     * Updates one row when a praise change arrives; the update is dropped unless newsId is "2" and
     * the subclass accepts commentId.
     */
    @Override
    public void onPraiseUpdate(boolean praise, String newsId, String commentId,
                               boolean praised, int order, Map<String, Object> ext) {
        if (!TextUtils.equals(newsId, "2")) {
            return;
        }
        if (!isSupportedType(commentId)) {
            return;
        }

        if (commentAdapter != null) {
            // The row is found by matching ext's "commentId" value against each comment's content,
            // and a missing match (-1) is ignored.
            int index = findCommentIndex((String) ext.get("commentId"));
            if (index >= 0 && index < commentAdapter.getItemCount()) {

                CommentInfo commentInfo = commentAdapter.getItem(index);
                commentInfo.order = order;
                // The count is taken as given, and the state becomes 1 or -1; notifyItemChanged
                // rebinds the row so the icon and count update.
                commentInfo.mode = praised ? 1 : -1;

                commentAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Same check as the two-argument form; the row-tap flow calls this one after login.
     */
    protected boolean ensureLogin(int position) {
        if (!LoginHelper.INSTANCE.isLoggedIn()) {
            LoginHelper.INSTANCE.openLoginPage(getActivity());
            return false;
        }
        return true;
    }

    /**
     * Inserts the comment at the given position through the adapter's insertItem.
     */
    protected void updateComment(int position, CommentInfo comment) {
        commentAdapter.insertItem(position, comment);
    }

    /**
     * Empty hook receiving the flag and position chosen in the menu's top action.
     */
    protected void onPraiseResult(boolean top, int position) {

    }

    /**
     * Called with the row's position from the menu's copy button.
     */
    protected abstract void dispatchEvent(int position);

    /**
     * Called from the menu's delete button, which is shown only for the current user's own
     * comments.
     */
    protected abstract void onDeleteComment(Context context, int position);

    /**
     * Empty hook for taps on the reply block.
     */
    protected void onCommentClicked(int position) {
    }

    /**
     * Empty hook run while the top row is bound.
     */
    protected void onFirstItemBound(CommentViewHolder holder) {
    }

    /**
     * Empty hook run when the identity tag is tapped.
     */
    protected void onItemBound(Context context, int position) {
    }

    /**
     * Empty by default, so the event ids passed throughout go nowhere unless a subclass records
     * them.
     */
    protected void trackEvent(String eventId) {
    }

    /**
     * Called at the end of each row bind with the row's root view.
     */
    protected abstract void bindExtraView(int position, View view);

    /**
     * Decides whether a praise update for this commentId is applied to the list.
     */
    protected abstract boolean isSupportedType(String commentId);

}
