/*
 * Shows toasts from the application context and keeps one lazily built Toast per style (plain,
 * warning, success) in static fields, so repeated calls only reset the text and duration of that
 * same instance. Every public method ends in showToastInternal, which asks getToast for the cached
 * holder, and getToast calls createToast the first time a style is needed. Overloads taking an
 * Activity only act as filters: a finishing activity suppresses the toast. showToastWithDuration
 * also rejects a null or paused activity, while the success and warning overloads accept null.
 */
package com.tencent.wegame.core.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.wegame.core.ContextHolder;
import com.tencent.wegame.core.R;
import com.tencent.wegame.core.appbase.BaseActivity;
import com.tencent.wegame.framework.common.pagehelper.PageHelper;

/**
 *
 * 普通 Toast 工具类
 */
public class ToastUtils {

    //缓存toast，多次弹出时不需要重复创建。
    private static ToastHolder cachedToast;

    private static ToastHolder persistentToast;

    /**
     * Cached success-style holder, built from the warning layout plus a success icon.
     */
    private static ToastHolder successToast;

    /**
     * 短时间显示Toast
     */
    public static void showToast(Activity activity, String text) {
        showToastWithDuration(activity, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Activity activity, String text) {
        // Unlike showToastWithDuration, a null activity is allowed here and the toast still shows.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        showToastInternal(text, Toast.LENGTH_SHORT, false, true);
    }

    /**
     * 显示警告样式Toast
     */
    public static void showPersistentToast(Activity activity, String text) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        showToastInternal(text, Toast.LENGTH_SHORT, true, false);
    }

    /**
     * 显示默认Toast
     */
    public static void showDefaultToast() {
        showToast(PageHelper.defaults.getDefaultMessage());
    }

    /**
     * 按指定时长显示Toast
     */
    public static void showToastWithDuration(Activity activity, String text, int duration) {
        // A null activity, a finishing one, or a paused BaseActivity each suppress the toast;
        // other Activity types are not checked for pause.
        if (activity == null || activity.isFinishing()) {
            return;
        } else if (activity instanceof BaseActivity && ((BaseActivity)activity).isPaused()){
            return;
        }
        showToastInternal(text, duration, false, false);
    }

    /**
     * 显示警告样式Toast
     */
    public static void showPersistentToast(String text) {
        showToastInternal(text, Toast.LENGTH_SHORT, true, false);
    }

    private static ToastHolder createToast(boolean persistent, boolean success) {
        // Returning null leaves the cache field null, so the next call tries to build the toast
        // again.
        if (ContextHolder.getApplicationContext() == null) {
            return null;
        }
        // Warning and success toasts share one layout; inflating with no parent leaves the view
        // unattached until it is set on the Toast.
        View contentView = LayoutInflater.from(ContextHolder.getApplicationContext())
                .inflate((persistent || success) ? R.layout.toast_common_warn :
                        R.layout.toast_common, null);

        TextView text = contentView.findViewById(R.id.text_toast_message);

        // Only the success style sets the icon; the warning style keeps whatever the layout
        // defines.
        if (success) {
            ImageView ivIcon = contentView.findViewById(R.id.iv_toast_icon);
            ivIcon.setImageResource(R.drawable.icon_success);
        }

        Toast toast = new Toast(ContextHolder.getApplicationContext());

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(contentView);

        return new ToastHolder(toast, text);
    }

    /**
     * 短时间显示Toast
     */
    public static void showToast(String text) {
        showToastInternal(text, Toast.LENGTH_SHORT, false, false);
    }

    /**
     * 按指定时长显示Toast
     */
    public static void showToast(String text, int duration) {
        showToastInternal(text, duration, false, false);
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void show(String text, int duration) {
        showToast(text, duration);
    }

    /**
     * Failure and error toasts take the warning style.
     */
    public static void showFailToast(String text) {
        showPersistentToast(text);
    }

    public static void showErrorToast(String text) {
        showPersistentToast(text);
    }

    /**
     * Shown only in a debuggable build.
     */
    public static void showDebugToast(Activity activity, String text) {
        // The debuggable flag comes from the application info. With a null activity nothing shows
        // even in a debug build, because showToast(Activity, String) rejects null.
        if (ContextHolder.getApplicationContext() != null
                && (ContextHolder.getApplicationContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showToast(activity, text);
        }
    }

    private static void showToastInternal(String text, int duration, boolean persistent, boolean success) {
        ToastHolder holder = getToast(persistent, success);
        if (holder == null) {
            return;
        }
        // Duration and text are reset on every call because the holder is shared with earlier
        // toasts of the same style.
        holder.toast.setDuration(duration);
        holder.messageView.setText(text);
        holder.toast.show();
    }

    private static ToastHolder getToast(boolean persistent, boolean success) {
        // The persistent flag wins: passing both flags yields the warning toast, never the success
        // one.
        if (persistent) {
            if (persistentToast == null) {
                persistentToast = createToast(true, false);
            }
            return persistentToast;
        } else if (success) {
            if (successToast == null) {
                successToast = createToast(false, true);
            }
            return successToast;
        } else {
            if (cachedToast == null) {
                cachedToast = createToast(false, false);
            }
            return cachedToast;
        }
    }

    /**
     * Pairs a Toast with the message TextView inside its custom view, so the text can be swapped
     * without inflating again.
     */
    private static class ToastHolder {
        Toast toast;
        TextView messageView;

        ToastHolder(Toast toast, TextView messageView) {
            this.toast = toast;
            this.messageView = messageView;
        }
    }

}
