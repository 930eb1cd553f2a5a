package com.tencent.wegame.framework.moment.section;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.wegame.framework.moment.FeedContext;
import com.tencent.wegame.framework.moment.model.BaseFeedBean;
import com.tencent.wegame.framework.moment.model.FeedUpdate;

/**
 * theme stays null until setTheme is called.
 */
public abstract class SectionView<ThemeMoment extends FeedContext, Bean extends BaseFeedBean> extends ConstraintLayout {

    protected ThemeMoment theme;

    public SectionView(Context context) {
        // Every constructor chains to the three-argument one with defStyleAttr 0.
        this(context, null, 0);
    }

    public void setTheme(ThemeMoment theme) {
        this.theme = theme;
    }

    /** The list's state this section was given (its theme), as the moment sections read it. */
    public ThemeMoment getMomentContext() {
        return theme;
    }

    public SectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The feed row this section sits in, when that row can refresh; null otherwise. */
    public Refreshable findFeedSection() {
        android.view.ViewParent parent = getParent();
        while (parent != null && !(parent instanceof Refreshable)) {
            parent = parent.getParent();
        }
        return (Refreshable) parent;
    }

    public abstract void bindData(Bean bean);

    /**
     * Does nothing by default; subclasses that use FeedUpdate override it.
     */
    public void bindDataWithExtra(Bean bean, FeedUpdate update) {

    }

}
