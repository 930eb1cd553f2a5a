/*
 * A feed row built from SectionView children that all bind the same feed. attachTheme must run
 * before bindFeed, because bindFeed reaches the section pool through the theme. The first
 * attachTheme collects the row's existing SectionView children. bindFeed keeps one content
 * section, chosen by the feed's effective type, at the slot given by resolveIndex. When that type
 * changes, the old section goes back to the shared pool and a pooled or newly created one takes
 * its place.
 */
package com.tencent.wegame.framework.moment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.wegame.framework.moment.model.BaseFeedBean;
import com.tencent.wegame.framework.moment.model.FeedUpdate;
import com.tencent.wegame.framework.moment.section.SectionView;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedBaseView<ThemeContext extends FeedContext, Bean extends BaseFeedBean> extends ConstraintLayout {
  protected ThemeContext theme;
  /**
   * contentIndex serves both as a child index and as an index into this list, so the content
   * section sits at the same position in both.
   */
  private List<SectionView> sections = new ArrayList<>();
  /**
   * Null until the first bindFeed; after that, the type the current content section was made for.
   */
  private Integer currentType = null;

  private boolean themeBound = false;//主题只绑定一次

  private SectionView contentView;
  private int contentIndex;

  public FeedBaseView(Context context) {
    this(context, null);
  }

  public FeedBaseView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void bindFeed(Bean feed, int position) {
    // A forwarded feed picks its section by forward type rather than its own feed type.
    int currentType = feed.isForward() ? feed.getForwardType() : feed.getFeedType();
    if (this.currentType == null || currentType != this.currentType) {
      if (this.currentType != null) {
        //回收content view
        removeViewAt(this.contentIndex);
        SectionView sectionView = sections.remove(contentIndex);
        theme.getSectionPool().recycle(sectionView, this.currentType);
      }
      this.contentIndex = resolveIndex(currentType);

      // A pooled section is added without setTheme; only a newly created one is themed below.
      contentView = obtainSection(currentType);
      if (contentView != null) {
        addView(contentView, contentIndex);
      } else {
        //添加新的content view
        contentView = createSection(getContext(), currentType, feed);
        if (this.contentView != null) {
          addView(contentView, contentIndex);
          contentView.setTheme(theme);
        } else {
          throw new NullPointerException("content view must not be null");
        }
      }
      sections.add(contentIndex, contentView);//add content view

      this.currentType = currentType;
    }
    // All sections rebind on every call, even when the type is unchanged and no section was
    // swapped.
    for (SectionView sectionView : sections) {
      sectionView.bindData(feed);
    }
  }

  public void updatePartial(Bean feed, FeedUpdate feedUpdate) {
    for (SectionView sectionView : sections) {
      sectionView.bindDataWithExtra(feed, feedUpdate);
    }
  }

  protected abstract int resolveIndex(int feedType);

  private SectionView obtainSection(int feedType) {
    return theme.getSectionPool().obtain(feedType);
  }

  protected abstract SectionView createSection(Context context, int currentType, Bean feed);

  /**
   * Only direct SectionView children are collected, and any context passed after the first is
   * ignored.
   */
  public void attachTheme(ThemeContext feedContext) {
    if (!themeBound) {
      theme = feedContext;

      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (child instanceof SectionView) {
          SectionView section = (SectionView) child;
          section.setTheme(feedContext);
          sections.add(section);
        }
      }

      themeBound = true;
    }
  }

  public int getContentIndex() {
    return contentIndex;
  }

  public SectionView getContentView() {
    return contentView;
  }
}
