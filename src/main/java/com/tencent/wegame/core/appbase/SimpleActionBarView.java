/*
 * Action bar view with a back button on the left, a bold single-line title in the middle and a
 * hidden progress spinner on the right, all built once in the constructor. The title stays hidden
 * until a title text, color or size setter supplies a usable value. The back button finishes the
 * hosting activity unless a BackButtonClickListener is set. The value setters skip zero, negative
 * or null input, as noted below.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.gpframework.actionbar.CommonActionBarView;
import com.tencent.gpframework.actionbar.ImageActionConfig;
import com.tencent.gpframework.actionbar.TextActionConfig;
import com.tencent.privaza.framework.resource.ColorRes;
import com.tencent.privaza.core.DrawableResources;
import app.framework.core.util.ColorUtils;
import app.base.util.device.DensityUtils;

public class SimpleActionBarView extends CommonActionBarView {

    public interface BackButtonClickListener {
        public void onBackClick();
    }

    private ProgressBar progressBar;

    private TextView titleView;
    private ImageView titleImageView;
    private ImageView backButtonView;
    private ImageActionConfig backButtonConfig;

    private BackButtonClickListener backButtonListener;

    public SimpleActionBarView(Context context) {
        this(context, null);
    }

    public SimpleActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        initViews();
    }

    /**
     * Adds a middle image only when the middle container has children and its last child is not an
     * ImageView. The title added in initViews fills the first slot, and once an image is added it
     * is last, so later calls reuse that image. If the container is empty, titleImageView keeps
     * its previous value.
     */
    private void ensureTitleImage() {
        if (getMiddleContainer().getChildCount() > 0) {
            if (!(getMiddleContainer().getChildAt(getMiddleContainer().getChildCount() - 1) instanceof ImageView)) {
                titleImageView = addMiddleImage(new ImageActionConfig());
            }
        }
    }

    /**
     * A listener set through setBackButtonClick replaces the default. The default finishes the
     * activity only when the view's context is an Activity; with any other context the click does
     * nothing.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (backButtonListener != null) {
                backButtonListener.onBackClick();
            } else {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                }
            }
        }
    };

    private void initViews() {
        setDividerVisible(false);

        setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.C3));


        TextActionConfig titleConfig = new TextActionConfig();
        // Opaque black at size 18, at most 10 ems on one line with an ending ellipsis, drawn with
        // fake bold; the title stays GONE until a setter shows it.
        titleConfig.setTextColor(0xFF000000);
        titleConfig.setTextSize(18.0F);
        titleView = addMiddleText(titleConfig);
        titleView.setVisibility(GONE);
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLines(1);
        TextPaint paint = titleView.getPaint();
        paint.setFakeBoldText(true);


        backButtonConfig = new ImageActionConfig();
        backButtonConfig.setImageRes(DrawableResources.actionbar_back_black);
        backButtonConfig.setOnClickListener(backClickListener);
        backButtonView = addLeftImage(backButtonConfig);
        // A raw 20-pixel side padding, not converted from dp, unlike the progress bar's 12 dp
        // padding.
        backButtonView.setPadding(20, 0, 20, 0);

        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        progressBar.setIndeterminate(true);
        int padding = DensityUtils.dp2px(getContext(), 12.0F);
        progressBar.setPadding(0, padding, 0, padding);
        addRightView(progressBar);
    }

    public void setBackButtonClick(BackButtonClickListener listener) {
        this.backButtonListener = listener;
    }

    public void setBackButtonImage(int id) {
        // Only positive ids are applied, and applying one also shows the button.
        if (id > 0) {
            backButtonView.setImageResource(id);
            setBackButtonVisible(true);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        setViewVisible(backButtonView, visible);
    }

    public void setProgressBarVisible(boolean visible) {
        setViewVisible(progressBar, visible);
    }

    public void setTitleClick(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTitleImage(int id) {
        if (id != 0) {
            ensureTitleImage();
            titleImageView.setImageResource(id);
        }
    }

    public void setTitleMaxEms(int maxEms) {
        if (maxEms > 0) {
            titleView.setMaxEms(maxEms);
        }
    }

    public void setTitleText(CharSequence title) {
        // Null keeps the old text and visibility; an empty string still shows the title.
        if (title != null) {
            titleView.setText(title);
            setTitleVisible(true);
        }
    }

    public void setTitleTextColor(int color) {
        // A color of 0 is ignored, so fully transparent black cannot be set here; any other value
        // goes through ColorUtils.getColor.
        if (color != 0) {
            titleView.setTextColor(ColorUtils.getColor(color));
            setTitleVisible(true);
        }
    }

    public void setTitleTextSize(int size) {
        if (size > 0) {
            // TextView.setTextSize(float) takes scaled pixels (sp).
            titleView.setTextSize(size);
            setTitleVisible(true);
        }
    }

    public void setTitleTextSizeWithUnit(int unit, int size) {
        if (size > 0) {
            // unit is a TypedValue complex unit such as COMPLEX_UNIT_DIP.
            titleView.setTextSize(unit, size);
            setTitleVisible(true);
        }
    }

    public void setTitleVisible(boolean visible) {
        setViewVisible(titleView, visible);
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Adds a page's text action at the right end of the bar. */
    public TextView addAction(com.tencent.gpframework.actionbar.ActionBarTextAction action) {
        return addRightText(action);
    }
}
