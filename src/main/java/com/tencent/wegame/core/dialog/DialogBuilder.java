package com.tencent.wegame.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a title and up to two buttons: set what it shows, then show() it; dismiss()
 * closes the dialog that show() opened.
 */
public class DialogBuilder {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** The button texts and listeners may also be set apart, in either order, before show(). */
    public DialogBuilder setPositiveText(CharSequence text) {
        positiveText = text;
        return this;
    }

    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setNegativeText(CharSequence text) {
        negativeText = text;
        return this;
    }

    public DialogBuilder setNegativeButtonText(CharSequence text) {
        return setNegativeText(text);
    }

    public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        return setNegativeListener(listener);
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    public AlertDialog show() {
        if (positiveText != null || positiveListener != null) {
            builder.setPositiveButton(positiveText != null ? positiveText : builder.getContext().getText(android.R.string.ok), positiveListener);
        }
        if (negativeText != null || negativeListener != null) {
            builder.setNegativeButton(negativeText != null ? negativeText : builder.getContext().getText(android.R.string.cancel), negativeListener);
        }
        dialog = builder.show();
        return dialog;
    }

    /** Builds the dialog and shows it: its callers keep the shown dialog to dismiss it later. */
    public AlertDialog build() {
        return show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
