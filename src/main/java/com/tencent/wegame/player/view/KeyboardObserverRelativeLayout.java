/*
 * Turns large changes in this layout's own height into keyboard show and hide callbacks.
 * onSizeChanged measures the height change and drops the first sizing and small changes. It then
 * calls the single listener stored by setKeyboardActionListener.
 */
package com.tencent.wegame.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.log2.Logger;

public class KeyboardObserverRelativeLayout extends RelativeLayout {
    public KeyboardObserverRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Only one listener is held: a later call replaces it, and null silences events, which the
     * null checks below allow.
     */
    private KeyboardListener keyboardListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 上一个onSizeChanged高度为0,或者本次高度形势,不算键盘高度
        int keyboardHeight = oldh == 0 || h == oldh ? -1 : Math.abs(h - oldh);
        Logger.log("KeyboardObserverRelativeLayout","keyboardHeight "+keyboardHeight);
        // The -1 marker and any change of 180 px or less raise no event; the threshold is raw
        // pixels, so it doesn't scale with density.
        if (keyboardHeight > 180) {
            if (h > oldh) {
                Logger.log("KeyboardObserverRelativeLayout","onKeyboardHide");
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardHide();
                }
            } else {
                Logger.log("KeyboardObserverRelativeLayout","onKeyboardShow ");
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardShow(keyboardHeight);
                }
            }
        }
    }

    public void setKeyboardActionListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public KeyboardObserverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardObserverRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface KeyboardListener {
        /**
         * 键盘显示
         */
        void onKeyboardShow(int keyboardHeight);

        /**
         * 键盘隐藏
         */
        void onKeyboardHide();
    }
}
