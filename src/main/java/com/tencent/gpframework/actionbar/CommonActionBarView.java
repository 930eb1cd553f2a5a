/*
 * Builds a page's action bar in code: a vertical layout holding a 48dp-high frame and a 1px
 * divider beneath it. The frame holds three horizontal containers pinned to its start, centre and
 * end. Each add method creates an ImageView or TextView, puts it in one side's container at
 * wrap-content width and full bar height, and then hands it to its config's bind, so the config's
 * settings reach the view whether made before or after adding. bindView swaps the bar into the
 * page in place of a placeholder and takes over its id.
 */
package com.tencent.gpframework.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ViewUtils;

/**
 * A page's action bar: actions on the left and right, a title area in the middle and a divider below.
 */
public class CommonActionBarView extends LinearLayout {

    /**
     * The three containers all sit in one FrameLayout, so the middle one is centred on the whole
     * bar rather than between the side containers, and wide side content can overlap it.
     */
    private LinearLayout leftContainer;
    private LinearLayout middleContainer;
    private LinearLayout rightContainer;
    private View divider;

    public CommonActionBarView(Context context) {
        super(context);
        init();
    }

    public CommonActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor runs this, so the containers and divider exist before any add method can
     * be called.
     */
    private void init() {
        setOrientation(VERTICAL);
        FrameLayout bar = new FrameLayout(getContext());
        leftContainer = container(bar, Gravity.START | Gravity.CENTER_VERTICAL);
        middleContainer = container(bar, Gravity.CENTER);
        rightContainer = container(bar, Gravity.END | Gravity.CENTER_VERTICAL);
        // A fixed resource id on the right container lets other code find it through findViewById.
        rightContainer.setId(com.gta.free.cheats.mod.R.id.actionbar_right_container);
        // 48dp converted to pixels; at density 3.0 the bar is 144px high.
        int barHeight = Math.round(48 * getResources().getDisplayMetrics().density);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        divider = new View(getContext());
        divider.setBackgroundColor(Color.LTGRAY);
        // The divider is 1 raw pixel rather than 1dp, so it stays a hairline at every density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Adds one horizontal container to the frame at the given gravity; it fills the bar's height
     * and centres its children vertically.
     */
    private LinearLayout container(FrameLayout bar, int gravity) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return container;
    }

    /** Puts the bar in the place of the page's action bar placeholder view. */
    public void bindView(View placeholder) {
        // The id is taken before the swap, so lookups by the placeholder's id find the bar
        // afterwards.
        setId(placeholder.getId());
        ViewUtils.replaceView(this, placeholder);
    }

    /**
     * Callers can put their own views in the title area through this container.
     */
    public ViewGroup getMiddleContainer() {
        return middleContainer;
    }

    public ImageView addLeftImage(ImageActionConfig config) {
        return addImage(leftContainer, config);
    }

    public ImageView addMiddleImage(ImageActionConfig config) {
        return addImage(middleContainer, config);
    }

    public TextView addMiddleText(TextActionConfig config) {
        return addText(middleContainer, config);
    }

    public TextView addRightText(TextActionConfig config) {
        return addText(rightContainer, config);
    }

    public ImageView addImageItem(ActionBarImageItem item) {
        return addImage(rightContainer, item);
    }

    public TextView addTextItem(ActionBarTextItem item) {
        return addText(rightContainer, item);
    }

    public TextView addLeftItem(TextActionBarItem item) {
        return addItem(leftContainer, item);
    }

    public TextView addRightItem(TextActionBarItem item) {
        return addItem(rightContainer, item);
    }

    /**
     * Adds the item as text, then swaps in the item's own layout params when it has any. Margin
     * params are copied with their margins; other params keep only width and height. Gravity is
     * always set to centre vertically, so a shorter item sits in the middle of the bar.
     */
    private TextView addItem(LinearLayout container, TextActionBarItem item) {
        TextView view = addText(container, item);
        ViewGroup.LayoutParams params = item.inflaterItemLayoutParams;
        if (params != null) {
            LinearLayout.LayoutParams inBar = params instanceof ViewGroup.MarginLayoutParams
                    ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) params) : new LinearLayout.LayoutParams(params);
            inBar.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(inBar);
        }
        return view;
    }

    /**
     * The view is added with the container's default params and no config is bound to it.
     */
    public void addRightView(View view) {
        rightContainer.addView(view);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setDividerVisible(boolean visible) {
        setViewVisible(divider, visible);
    }

    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The view joins its container before bind, so the config writes its settings onto a view
     * already in the bar.
     */
    private ImageView addImage(LinearLayout container, ImageActionConfig config) {
        ImageView view = new ImageView(getContext());
        container.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        config.bind(view);
        return view;
    }

    private TextView addText(LinearLayout container, TextActionConfig config) {
        TextView view = new TextView(getContext());
        // Centred gravity keeps the text in the middle of its full-height cell.
        view.setGravity(Gravity.CENTER);
        container.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        config.bind(view);
        return view;
    }
}
