/*
 * A progress-only dialog whose loading view is made visible on start and hidden on stop.
 */
package com.tencent.wegame.core.dialog;

import android.content.Context;
import android.view.View;

import com.tencent.wegame.core.R;

public class LoadingDialog extends DialogBase {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_privaza_progress;
    }

    @Override
    protected void onStart() {
        // The layout must contain loading_view, since the result is used without a null check.
        View view = findViewById(R.id.loading_view);
        view.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    protected void onStop() {
        View view = findViewById(R.id.loading_view);
        view.setVisibility(View.GONE);
        super.onStop();
    }
}
