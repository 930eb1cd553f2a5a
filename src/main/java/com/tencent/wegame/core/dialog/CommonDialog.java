/*
 * Wraps an Android Dialog with setters that each change one window attribute or one alert field.
 * Every window setter goes through one helper that writes only the attributes it is given, so
 * separate calls add up instead of resetting each other. Content, button texts and listeners are
 * kept in fields and rebound to the layout's views after every change, so they may be set before
 * or after setLayout, in any order.
 */
package com.tencent.wegame.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.wegame.core.R;

/**
 * The app's dialog: a themed Dialog whose window size, gravity, offset and dim are set in one call each. Given an
 * alert layout (setLayout: a message view and ok/cancel buttons), it shows a message with a positive and a
 * negative button; a button whose text is empty is hidden. {@link AlertDialogBuilder} makes such a dialog.
 */
public class CommonDialog extends Dialog {

    /**
     * Kept so that bind can reapply them to the views whenever the layout or any value changes.
     */
    private CharSequence content;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A zero width or height, and a null gravity, offset or dim, mean "leave unchanged". So a
     * width of 0 passed here keeps the current width.
     */
    private void updateWindow(int width, int height, Integer gravity, int[] offset, Float dim) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (width != 0) lp.width = width;
        if (height != 0) lp.height = height;
        if (gravity != null) lp.gravity = gravity;
        // The offset is a two-element array, x then y, as built by setOffset.
        if (offset != null) {
            lp.x = offset[0];
            lp.y = offset[1];
        }
        if (dim != null) {
            lp.dimAmount = dim;
            // A dim amount has no effect unless dimming behind is switched on, so the flag is
            // added with it. For example, setDimAmount(0.5f) darkens what lies behind to half.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changed attributes take effect only once they are written back to the window.
        window.setAttributes(lp);
    }

    /** The window's width: a size in pixels, or -1 (match parent), -2 (wrap content). */
    public void setWidth(int width) {
        updateWindow(width, 0, null, null, null);
    }

    public void setHeight(int height) {
        updateWindow(0, height, null, null, null);
    }

    public void setGravity(int gravity) {
        updateWindow(0, 0, gravity, null, null);
    }

    public void setOffset(int x, int y) {
        updateWindow(0, 0, null, new int[]{x, y}, null);
    }

    public void setDimAmount(float amount) {
        updateWindow(0, 0, null, null, amount);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /** Sets the alert layout that shows the content and the buttons. */
    public void setLayout(int layoutResId) {
        setContentView(layoutResId);
        // Rebinds at once, so values set before the layout show up in its views.
        bind();
    }

    public void setContent(CharSequence content) {
        this.content = content;
        bind();
    }

    public void setPositiveText(CharSequence text) {
        positiveText = text;
        bind();
    }

    public void setNegativeText(CharSequence text) {
        negativeText = text;
        bind();
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        bind();
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        bind();
    }

    /**
     * Views are looked up by id on each call, so a layout without a message, ok or cancel view
     * simply leaves that part out. A null or empty content hides the message view.
     */
    private void bind() {
        TextView message = findViewById(R.id.message);
        if (message != null) {
            message.setText(content);
            message.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
        }
        bindButton(findViewById(R.id.ok), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        bindButton(findViewById(R.id.cancel), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void bindButton(View view, CharSequence text, final DialogInterface.OnClickListener listener,
                            final int which) {
        // The instanceof test also covers null: before a layout is set, or when the id is not a
        // TextView, the button is skipped.
        if (!(view instanceof TextView)) {
            return;
        }
        ((TextView) view).setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        // With no listener, a click just closes the dialog. With one, the listener receives this
        // dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and the dialog stays open unless the
        // listener dismisses it.
        view.setOnClickListener(listener == null ? v -> dismiss() : v -> listener.onClick(CommonDialog.this, which));
    }

    /** Builds an alert: a message with a positive and a negative button, on the app's alert layout. */
    public static class AlertDialogBuilder {
        private final CommonDialog dialog;

        public AlertDialogBuilder(Context context) {
            dialog = new CommonDialog(context);
            // The layout is set first, so each later setter binds straight into its views.
            dialog.setLayout(R.layout.dialog_notify_alert);
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            dialog.setContent(message);
            return this;
        }

        public AlertDialogBuilder setPositiveButtonText(CharSequence text) {
            dialog.setPositiveText(text);
            return this;
        }

        public AlertDialogBuilder setNegativeButtonText(CharSequence text) {
            dialog.setNegativeText(text);
            return this;
        }

        public AlertDialogBuilder setPositiveButtonListener(DialogInterface.OnClickListener listener) {
            dialog.setPositiveListener(listener);
            return this;
        }

        public AlertDialogBuilder setNegativeButtonListener(DialogInterface.OnClickListener listener) {
            dialog.setNegativeListener(listener);
            return this;
        }

        public CommonDialog show() {
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
