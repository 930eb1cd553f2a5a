/*
 * Tracks whether the empty row is active or paused, where it sits, and what message and minimum
 * height it uses; applyHeightToView turns that state into the row's RecyclerView layout height.
 */
package com.tencent.privaza.datasource;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.list.adapter.core.DsItem;

/**
 * A list's empty row, shown (showAt) when the list has nothing; it may stand at the list's bottom
 * too, as a hit-bottom item, whose active flag it shares.
 */
public abstract class EmptyItem extends HitBottomItem {

    protected boolean paused = true;
    protected int position;
    protected String message;
    /**
     * A negative value means fill the parent; zero or more is a minimum height in pixels.
     */
    protected int height = -1;

    public EmptyItem(Context context) {
        super(context);
    }


    /**
     * Clears paused, unlike activate, which leaves the item paused.
     */
    public void showAt(int pos, String msg) {
        active = true;
        paused = false;
        this.position = pos;
        this.message = msg;
    }

    protected void applyHeightToView(View view) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Skips views with no RecyclerView params, including views whose params are null.
        if (!(params instanceof RecyclerView.LayoutParams)) {
            return;
        }

        RecyclerView.LayoutParams laParams = (RecyclerView.LayoutParams) params;


        int oldHeight = laParams.height;

        // Stays 0 while inactive, which collapses the row.
        int realHeight = 0;
        if (active) {
            if (height < 0) {
                // -1 equals LayoutParams.MATCH_PARENT.
                realHeight = -1;
            } else {
                int w = context.getResources().getDisplayMetrics().widthPixels;
                int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                view.measure(wSpec, hSpec);

                // Never shorter than the content: a height of 300 with content measured at 420
                // gives 420.
                realHeight = Math.max(height, view.getMeasuredHeight());
            }
        }

        if (realHeight != oldHeight) {
            laParams.height = realHeight;
        }
    }

    public int getHeight() {
        return height;
    }

    public void deactivate() {
        active = false;
    }

    public void activate() {
        active = true;
        paused = true;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
