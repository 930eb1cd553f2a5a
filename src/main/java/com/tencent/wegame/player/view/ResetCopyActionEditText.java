/*
 * Edits the clipboard text just before a paste into this field. onTextContextMenuItem calls
 * onTextPaste for the paste id, which drops one trailing slash from the clipboard text, and then
 * lets the normal paste run. Every other menu action behaves as in AppCompatEditText.
 */
package com.tencent.wegame.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tencent.wegame.core.utils.ClipboardUtils;

public class ResetCopyActionEditText extends AppCompatEditText {
    public ResetCopyActionEditText(Context context) {
        super(context);
    }


    /**
     * Only paste differs. The clipboard must be rewritten before super handles paste, because
     * super reads the clipboard at that point; swapping the two calls would paste the unshortened
     * text. Cut, copy and all other ids go to super unchanged.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed;
        switch (id) {
            case android.R.id.cut:
                consumed = super.onTextContextMenuItem(id);
                break;
            case android.R.id.paste:
                onTextPaste();
                consumed = super.onTextContextMenuItem(id);
                break;
            case android.R.id.copy:
                consumed = super.onTextContextMenuItem(id);
                break;
            default:
                consumed = super.onTextContextMenuItem(id);
                break;
        }
        return consumed;

    }

    private void onTextPaste() {
        // strip a trailing "/" from the clipboard text before it is pasted
        String input = ClipboardUtils.getText(getContext());
        // TextUtils.isEmpty covers both null and empty text. Only one slash is removed: "abc/"
        // becomes "abc", "abc//" becomes "abc/", and "/" becomes an empty string. The shortened
        // text stays on the clipboard after the paste.
        if(!TextUtils.isEmpty(input) && input.endsWith("/")) {
            ClipboardUtils.copyToClipboard(getContext(), input.subSequence(0, input.length()-1));
        }
    }

    public ResetCopyActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResetCopyActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
