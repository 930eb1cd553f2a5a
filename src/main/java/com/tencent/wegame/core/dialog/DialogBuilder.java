package com.tencent.wegame.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * A message dialog with a title and up to two buttons: set what it shows, then show() it; dismiss()
 * closes the dialog that show() opened. The title, message and button texts may also be set as fields, and
 * the dialog may ask for a line of text (read back as getInputText()).
 */
public class DialogBuilder {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean showEditText;
    private int maxLength;
    private EditText editText;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        this.context = context;
    }

    public DialogBuilder setShowEditText(boolean showEditText) {
        this.showEditText = showEditText;
        return this;
    }

    public DialogBuilder setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    /** The text typed into the dialog's input line ("" without one). */
    public String getInputText() {
        return editText == null ? "" : editText.getText().toString();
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
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog show() {
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        if (positiveText != null) builder.setPositiveButton(positiveText, positiveListener);
        if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener);
        if (showEditText) {
            editText = new EditText(context);
            if (maxLength > 0) editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            builder.setView(editText);
        }
        dialog = builder.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
