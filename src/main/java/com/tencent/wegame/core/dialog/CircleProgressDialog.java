/*
 * Shows a circular progress indicator with a message line inside a DialogBase layout. The progress
 * and text views are looked up in onCreate, so updateProgress and setMaxProgress do nothing until
 * the dialog has been created. onStart reveals the loading view and onStop hides it again.
 */
package com.tencent.wegame.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.wegame.core.R;
import com.tencent.wegame.framework.resource.loading.CircleProgressView;

/**
 * A dialog holds a circle progress view and a text message
 */
public class CircleProgressDialog extends DialogBase {

    private CircleProgressView progressView = null;

    private TextView progressText = null;

    public CircleProgressDialog(Context context) {
        super(context);
    }

    /**
     * Update progress and message
     */
    public void updateProgress(int current, CharSequence message){
        // Both view fields stay null until onCreate runs, so calls made before then are dropped
        // rather than queued.
        if (progressView != null) {
            progressView.setCurrent(current);
        }
        if (progressText != null) {
            // Once the text view exists, a null message throws here because toString is called on
            // it.
            progressText.setText(message.toString());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_privaza_circle_progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressView = findViewById(R.id.progress);
        progressText = findViewById(R.id.progress_text);
    }

    @Override
    protected void onStart() {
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

    public void setMaxProgress(int max) {
        if (progressView != null) {
            progressView.setMax(max);
        }
    }
}
