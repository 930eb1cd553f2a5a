/*
 * A bottom overlay for an image gallery that shows like and comment counts. It inflates its layout
 * into itself with a background drawable and extra bottom padding. Taps on the like or comment
 * area go to a GalleryLikeCommentHandler set from outside, together with a CountListener that
 * writes new counts back into the two text views. As a ViewPager page listener it records the
 * scroll offset, and taps are ignored while a page is between positions. Detaching from the window
 * drops the handler and the listener, so taps after that do nothing.
 */
package com.tencent.wegame.photogallery;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.privaza.framework.common.device.CountFormatter;
import com.tencent.privaza.photogallery.PhotoGalleryDrawableIds;
import com.tencent.wegame.widgets.imagewatcher.ImageWatcherListener;

import androidx.viewpager.widget.ViewPager;

public class GalleryCommentDecorationLayout extends FrameLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    // 最底部互动区域的View
    private TextView likeCountView;
    private FrameLayout likeLayout;

    private TextView commentCountView;
    private FrameLayout commentLayout;


    // 评论的点击监听对象
    private GalleryLikeCommentHandler commentListener;
    // 计数变化的监听对象
    private GalleryLikeCommentHandler.CountListener countListener;


    /**
     * The last positionOffsetPixels from onPageScrolled. It is 0 only when the pager rests exactly
     * on a page.
     */
    private int scrollOffsetPixels;

    public GalleryCommentDecorationLayout(Context context, Point displaySize) {
        this(context, null, displaySize);
    }

    public GalleryCommentDecorationLayout(Context context, AttributeSet attrs, Point displaySize) {
        super(context, attrs);
        int layoutResId = GalleryLayouts.img_gallery_like_comment;

        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate with this as the root attaches the layout to this view and returns this view.
        // The later lookups therefore search the inflated children.
        FrameLayout container = (FrameLayout) inflater.inflate(layoutResId, this);

        LinearLayout decoratorView = (LinearLayout) container.findViewById(GalleryIds.container);
        // Bottom padding comes from displaySize.y, while the other three sides copy this layout's
        // own padding.
        decoratorView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), displaySize.y);

        decoratorView.setBackground(context.getDrawable(PhotoGalleryDrawableIds.img_gallery_bottom));

        likeCountView = (TextView) container.findViewById(GalleryIds.like);
        likeLayout = (FrameLayout) container.findViewById(GalleryIds.like_layout);
        likeLayout.setOnClickListener(this);

        commentCountView = (TextView) container.findViewById(GalleryIds.comment);
        commentLayout = (FrameLayout) container.findViewById(GalleryIds.comment_layout);
        commentLayout.setOnClickListener(this);

        // Kept in a field so the same instance goes to the handler from both areas.
        // onDetachedFromWindow sets it to null.
        countListener = new GalleryLikeCommentHandler.CountListener() {
            @Override
            public void onLikeCountChanged(int likeCount, boolean liked) {
                likeCountView.setText(CountFormatter.formatCount(likeCount));
                likeCountView.setSelected(liked);
            }
            @Override
            public void onCommentCountChanged(int commentCount) {
                commentCountView.setText(CountFormatter.formatCount(commentCount));
            }
        };

    }

    /**
     * Sets the shown state directly from the counts and does not involve the handler or listener.
     * It can be called before any tap.
     */
    public void bindCounts(CommentCounts commentCounts) {
        likeCountView.setText(CountFormatter.formatCount(commentCounts.getLikeCount()));
        likeCountView.setSelected(commentCounts.isLiked());
        commentCountView.setText(CountFormatter.formatCount(commentCounts.getCommentCount()));
    }

    @Override
    public void onClick(View v) {
        // 监听点击事件，点赞或者评论按钮；同时要过滤掉翻页动画中的点击事件
        if (scrollOffsetPixels != 0) {
            return;
        }

        // The handler is null until setCommentViewListener is called, and again after detach.
        if (commentListener == null) {
            return;
        }

        // The listener is created only in the constructor, so once detach clears it, taps stay
        // ignored even if a new handler is set.
        if (countListener == null) {
            return;
        }

        // The like area toggles the like, and the comment area opens the comments.
        // Views with other ids do nothing.
        if (v.getId() == GalleryIds.like_layout) {
            commentListener.toggleLike(countListener);
        } else if (v.getId() == GalleryIds.comment_layout) {
            commentListener.openComments(countListener);
        }

    }

    public void onImageWatcherChanged(ImageWatcherListener listener) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, an offset of 120 during a swipe blocks taps until the pager settles back to
        // 0.
        this.scrollOffsetPixels = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both references means the handler is no longer held by this view after it
        // leaves the window.
        this.commentListener = null;
        this.countListener = null;
    }

    /**
     * 设置评论按钮的点击事件实现
     * @param commentListener 点击事件实现
     */
    public void setCommentViewListener(GalleryLikeCommentHandler commentListener) {
        // Passing null, or calling before any handler is set, leaves taps ignored.
        this.commentListener = commentListener;
    }

}
