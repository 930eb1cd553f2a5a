package com.tencent.gpframework.actionbar;

import android.widget.TextView;

/**
 * A text action that a page sets up itself once the bar has made its view (setupView), and whose
 * view it reaches later to enable it or colour it (getTextView; null before the action is added).
 */
public class ActionBarTextAction extends TextActionConfig {
    private TextView textView;

    @Override
    void bind(TextView view) {
        textView = view;
        super.bind(view);
        setupView(view);
    }

    protected void setupView(TextView view) {
    }

    public TextView getTextView() {
        return textView;
    }
}
