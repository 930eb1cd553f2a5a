/*
 * Holds the settings of one text action and copies them onto its TextView once the action bar
 * binds one. Every setter stores its value and calls apply. apply does nothing until bind has run;
 * after that, each setter pushes the whole set of settings to the view again.
 */
package com.tencent.gpframework.actionbar;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A text action of the action bar. Settings made after the action is added go straight to its view.
 */
public class TextActionConfig {
    private CharSequence text = "";
    /**
     * Colour and size are boxed, so null means not set, and apply then leaves the view's own value
     * alone.
     */
    private Integer textColor;
    private Float textSize;
    /**
     * Unit used with textSize; the one-argument setter resets it to sp.
     */
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private int[] padding;
    private View.OnClickListener onClickListener;
    private TextView view;

    public void setText(CharSequence text) {
        this.text = text;
        apply();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        apply();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Size in the given TypedValue unit. */
    public void setTextSize(int unit, float size) {
        this.textSizeUnit = unit;
        this.textSize = size;
        apply();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.padding = new int[]{left, top, right, bottom};
        apply();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        apply();
    }

    /**
     * Package-private: the bar calls it after adding the view, and subclasses override it to keep
     * the view as well.
     */
    void bind(TextView view) {
        this.view = view;
        apply();
    }

    /**
     * Rewrites everything on each call. Text is always set, empty by default; colour, size and
     * padding only once set. The click listener is set even when null, which clears an earlier
     * one.
     */
    private void apply() {
        if (view == null) {
            return;
        }
        view.setText(text);
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        if (textSize != null) {
            view.setTextSize(textSizeUnit, textSize);
        }
        if (padding != null) {
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        view.setOnClickListener(onClickListener);
    }
}
