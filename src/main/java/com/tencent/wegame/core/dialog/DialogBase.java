package com.tencent.wegame.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.tencent.wegame.core.R;

/**
 * A dialog whose content is one layout: the loading indicator unless a subclass names another.
 */
public class DialogBase extends Dialog {

    public DialogBase(Context context) {
        super(context);
    }

    protected int getLayoutResId() {
        return R.layout.dialog_privaza_progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
