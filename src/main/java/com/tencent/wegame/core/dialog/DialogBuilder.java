/*
 * Collects a dialog's title, message, buttons and optional input line, and applies them to a
 * platform AlertDialog.Builder only when show runs; it keeps the shown dialog for dismiss. Some
 * setters write straight into the platform builder while button values wait in fields. At show,
 * the public title and message fields, when set, replace what setTitle or setMessage wrote. The
 * nested Builder holds its own button values and a layout id, and copies them into a DialogBuilder
 * at show.
 */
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

    /**
     * The platform builder that show finally builds from; setTitle, setMessage, setCancelable and
     * setOnCancelListener write into it at once.
     */
    private final AlertDialog.Builder builder;
    /**
     * Null until show runs; afterwards it holds the last dialog that show opened.
     */
    private AlertDialog dialog;
    /**
     * Public so that callers may assign them; only non-null values are applied, and only at show.
     */
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    private boolean showEditText;
    /**
     * Zero or less means no length limit.
     */
    private int maxLength;
    /**
     * Created fresh by each show that asks for an input line, so getInputText reads the latest
     * dialog's text.
     */
    private EditText editText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder addPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public DialogBuilder addNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public DialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * Sets the text and the listener together; a later setPositiveText or setPositiveListener
     * replaces just one of them.
     */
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

    public DialogBuilder setShowEditText(boolean showEditText) {
        this.showEditText = showEditText;
        return this;
    }

    public DialogBuilder setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /** The text typed into the dialog's input line ("" without one). */
    public String getInputText() {
        return editText == null ? "" : editText.getText().toString();
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    public AlertDialog show() {
        // Applied after any setTitle or setMessage call, so a non-null field wins over the earlier
        // call.
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        if (showEditText) {
            editText = new EditText(builder.getContext());
            // For example, setMaxLength(20) stops input after 20 characters, while 0 adds no
            // filter.
            if (maxLength > 0) editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            builder.setView(editText);
        }
        // A button appears when either its text or its listener was set. With no text it uses the
        // platform's standard OK label, and a null listener still lets the button close the
        // dialog.
        if (positiveText != null || positiveListener != null) {
            builder.setPositiveButton(positiveText != null ? positiveText : builder.getContext().getText(android.R.string.ok), positiveListener);
        }
        if (negativeText != null || negativeListener != null) {
            builder.setNegativeButton(negativeText != null ? negativeText : builder.getContext().getText(android.R.string.cancel), negativeListener);
        }
        // builder.show() creates and shows the dialog in one step; keeping it lets dismiss close
        // it later.
        dialog = builder.show();
        return dialog;
    }

    /** Builds the dialog and shows it: its callers keep the shown dialog to dismiss it later. */
    public AlertDialog build() {
        return show();
    }

    public void dismiss() {
        // Before any show there is no dialog, and this does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The same dialog set up step by step: the buttons' texts and their click listeners are set
     * apart, and setLayout puts a layout of the caller's in the dialog.
     */
    public static class Builder {
        /**
         * Kept to inflate the layout at show.
         */
        private final Context context;
        private final DialogBuilder builder;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * 0 means no custom layout.
         */
        private int layoutId;

        public Builder(Context context) {
            this.context = context;
            builder = new DialogBuilder(context);
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
            return setPositiveButton(listener);
        }

        public Builder setOnNegativeClickListener(DialogInterface.OnClickListener listener) {
            return setNegativeButton(listener);
        }

        public AlertDialog show() {
            // Only a text or listener that was set is copied. A listener alone gives a button with
            // the platform OK label, because the inner show fills in the missing text.
            if (positiveText != null || positiveListener != null) builder.setPositiveButton(positiveText, positiveListener);
            if (negativeText != null || negativeListener != null) builder.setNegativeButton(negativeText, negativeListener);
            // Reaches the inner platform builder directly. The layout is inflated without a parent
            // view and becomes the dialog's whole custom view.
            if (layoutId != 0) builder.builder.setView(android.view.LayoutInflater.from(context).inflate(layoutId, null));
            return builder.show();
        }

        public void dismiss() {
            builder.dismiss();
        }
    }
}
