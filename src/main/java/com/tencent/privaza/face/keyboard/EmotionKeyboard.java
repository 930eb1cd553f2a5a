/*
 * Keeps a soft keyboard and an emoji panel from fighting over space in one activity. Before each
 * swap it pins the content view's height and weight, switches which of the two is showing, then
 * restores the weight 200 ms later. attach builds the instance and ties onPause/onResume to the
 * activity lifecycle, and the chained setters supply the views it works on. The keyboard height is
 * measured from the window's visible frame minus the navigation bar. Each positive height is saved
 * to SharedPreferences, so the panel can be sized to match even when the keyboard is hidden.
 */
package com.tencent.privaza.face.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.BarUtils;

import app.log2.Logger;

/**
 * 仿微信表情输入面板的键盘适配器调节器
 */

public class EmotionKeyboard implements LifecycleObserver {

    /**
     * 加载窗口的容器
     */
    private View contentView;

    /**
     * 输入框（编辑区域）
     */
    private EditText editText;

    /**
     * 触发表情面板加载
     */
    private View triggerView;

    /**
     * 表情面板
     */
    private View emotionView;

    /**
     * 管理activity输入法的软件盘
     */
    private InputMethodManager inputMethodManager;

    /**
     * 保留软键盘高度信息
     */
    private SharedPreferences preferences;

    /**
     * 为true时窗口设为始终隐藏软键盘，默认为true
     */
    private boolean autoShowInput = true;

    /**
     * 本activity
     */
    private Activity activity;

    /**
     * Besides receiving callbacks, whether this is non-null decides if onResume and onPause
     * register and unregister softInputListener, so it must be set before ON_RESUME.
     */
    private OnStateChangeListener stateChangeListener;

    /**
     * Called only on the keyboard-to-panel switch in the trigger click, before the content height
     * is pinned.
     */
    private OnBeforeShowListener beforeShowListener;

    /**
     * When set, onResume focuses the EditText it returns and asks for the keyboard 200 ms later.
     */
    private EditTextProvider editTextProvider;

    /**
     * 限制构造函数的访问
     */
    private EmotionKeyboard() {
    }

    /**
     * 重置内容的高度，清除weight权重配置
     */
    private void resetContentHeight() {
        // Throws ClassCastException unless the content view's parent is a LinearLayout. Fixing the
        // height at its current pixel size with weight 0 stops the content from stretching or
        // shrinking while keyboard and panel trade places.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = contentView.getHeight();
        layoutParams.weight = 0.0F;
    }

    /**
     * 显示表情面板
     */
    private void showEmotionPanel() {

        // 获取软键盘高度
        int softInputHeight = calculateSoftInputHeight();
        // A zero measurement means the keyboard is not up, so the last saved height is used
        // instead, or 787 if none was ever saved.
        if (softInputHeight == 0) {
            softInputHeight = getSavedSoftInputHeight();
        }
        // 隐藏软件盘
        hideSoftInput();

        // 获取表情面板的布局参数
        final ViewGroup.LayoutParams params = emotionView.getLayoutParams();

        // 给表情面板高度赋值
        params.height = softInputHeight;

        // 显示表情面板
        emotionView.setVisibility(View.VISIBLE);

        // Runs after VISIBLE is set, so a CheckBox trigger becomes checked.
        syncTriggerState();

        // Fires on every panel show, including the direct show with no keyboard up.
        if (stateChangeListener != null) {
            stateChangeListener.onEmotionShown();
        }
    }

    /**
     * 恢复内容区域的高度，一点200毫秒的延时
     */
    private void restoreContentWeight() {
        // Posted to the EditText's queue so the keyboard or panel has 200 ms to settle before the
        // content flexes again. Only the weight is reset; the pinned height stays in the params.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.weight = 1.0F;
            }
        }, 200L);
    }

    /**
     * isShown is false if the panel or any ancestor is not visible, so the CheckBox reflects what
     * is actually on screen. Other trigger types are left alone.
     */
    private void syncTriggerState() {
        if (triggerView instanceof CheckBox) {
            ((CheckBox) triggerView).setChecked(emotionView.isShown());
        }
    }

    // 绑定到某个Activity并跟随它的生命周期变化
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Hides the panel without raising the keyboard.
        hideEmotionPanel();

        // Unregisters only under the same condition onResume used to register.
        if (stateChangeListener != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
        }
    }

    /**
     * The 200 ms delay gives the resumed window time to regain focus before the keyboard is
     * requested.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (editTextProvider != null) {
            showSoftInputDelayed(editTextProvider.getEditText());
        }

        if (stateChangeListener != null) {
            KeyboardUtils.registerSoftInputChangedListener(activity, softInputListener);
        }
    }

    /**
     * 计算软键盘的高度，大于0时保存到本地
     */
    private int calculateSoftInputHeight() {
        // 获取当前界面可视部分
        Rect r = new Rect();
        // The visible frame's bottom edge moves up when the keyboard covers the window, so the
        // root height minus that edge is the covered strip.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // 获取软件盘的高度
        int softInputHeight = screenHeight - r.bottom;

        // On API 20 and later the navigation bar height is subtracted too; if it returns 80, 800 becomes 720.
        if (Build.VERSION.SDK_INT >= 20) {
            // Example with the keyboard hidden: root 2000 and bottom 1920 give 80; minus an 80 nav
            // bar gives 0, so nothing is saved and isSoftInputShown is false.
            softInputHeight = softInputHeight - BarUtils.getNavBarHeight();
        }

        // Example: with the nav bar hidden, root 2000 and bottom 2000 give 0, and 0 minus 80 gives
        // -80. That is clamped to 0 and logged.
        if (softInputHeight < 0) {
            softInputHeight = 0;
            Logger.error("EmotionKeyboard", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }

        // Only positive heights are stored, so a hidden keyboard never overwrites the remembered
        // value. apply writes asynchronously.
        if (softInputHeight > 0) {
            // 存一份到本地
            preferences.edit().putInt("soft_input_height", softInputHeight).apply();
        }

        // 返回软键高度
        return softInputHeight;
    }

    /**
     * 判断软件盘是否在显示
     */
    public boolean isSoftInputShown() {
        // Also saves the height as a side effect whenever the keyboard is up.
        return calculateSoftInputHeight() != 0;
    }

    /**
     * 点击表情键时:
     * 1.若都未显示，则显示表情
     * 2.若已弹出键盘，则显示表情
     * 3.若已弹出表情，则显示键盘
     */
    public EmotionKeyboard setTriggerView(View trigger) {
        this.triggerView = trigger;

        // Replaces any click listener already on the trigger view.
        this.triggerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panel showing → swap to keyboard. Keyboard showing → swap to panel. Neither
                // showing → open the panel without pinning, so the weighted content gives up room
                // to it.
                if (emotionView.isShown()) {

                    // 表情面板显示时，隐藏面板并弹出键盘
                    resetContentHeight();
                    // true makes hidePanel raise the keyboard after hiding the panel.
                    hidePanel(true);
                    restoreContentWeight();

                } else {

                    // 判断键盘是否在显示
                    if (isSoftInputShown()) {

                        if (beforeShowListener != null) {
                            beforeShowListener.onBeforeShow();
                        }

                        // 同上
                        resetContentHeight();
                        showEmotionPanel();
                        restoreContentWeight();

                    } else {
                        showEmotionPanel();
                    }
                }
            }
        });

        return this;
    }

    /**
     * 设置待添加表情的面板
     */
    public EmotionKeyboard setEmotionView(View view) {
        // Its layout params' height is overwritten with the keyboard height on each show.
        this.emotionView = view;
        return this;
    }

    /**
     * 重置面板
     */
    public void reset() {
        // Clears both the panel and the keyboard, without raising the keyboard in between.
        hidePanel(false);
        hideSoftInput();
    }

    /**
     * 处理返回按钮事件
     */
    public boolean handleBackPressed() {
        // Returning true tells the caller the back press was used to close the panel; false lets
        // normal back handling continue.
        if (emotionView.isShown()) {
            hidePanel(false);
            return true;
        }

        // Keeps a CheckBox trigger in step even when there was no panel to close.
        syncTriggerState();
        return false;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Needs setEditText first, since the EditText's window token identifies the window.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 唤出软件盘
     */
    public void showSoftInput() {
        // Uses the bound EditText; the show request is still posted rather than run inline.
        showSoftInputNow(editText);
    }

    /**
     * 设置表情、软键盘状态变化监听
     */
    public EmotionKeyboard setStateChangeListener(OnStateChangeListener listener) {
        // Only registers for callbacks; the keyboard listener is attached on the next onResume.
        this.stateChangeListener = listener;

        return this;
    }

    public EmotionKeyboard setBeforeShowListener(OnBeforeShowListener listener) {
        this.beforeShowListener = listener;

        return this;
    }

    public EmotionKeyboard setEditTextProvider(EditTextProvider provider) {
        this.editTextProvider = provider;
        return this;
    }

    public void hideEmotionPanel() {
        hidePanel(false);
    }

    /**
     * 绑定内容区域
     */
    public EmotionKeyboard setContentView(View view) {
        // The view's layout params must be LinearLayout.LayoutParams for resetContentHeight and
        // restoreContentWeight.
        this.contentView = view;
        return this;
    }

    /**
     * 绑定输入框，默认请求焦点(主要用于仅仅弹出键盘的场合)
     */
    public EmotionKeyboard setEditText(EditText editText) {
        this.editText = editText;
        // Focus is requested at bind time so the keyboard can later be shown for this field.
        this.editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(event);
                // Returning false leaves the touch to the EditText itself, so cursor placement and
                // focus still work.
                return false;
            }
        });
        return this;
    }

    public void handleTouch(MotionEvent event) {
        // Acting only on ACTION_UP makes one tap trigger one swap, using the same pin, hide and
        // restore order as the trigger click.
        if (event.getAction() == MotionEvent.ACTION_UP && emotionView.isShown()) {

            resetContentHeight();
            hidePanel(true);
            restoreContentWeight();
        }
    }

    /**
     * 隐藏面板
     *
     * @param showSoftInput 是否立即弹出键盘
     */
    private void hidePanel(boolean showSoftInput) {
        // The keyboard is raised only when the panel was actually visible, but the trigger state
        // is synced either way.
        if (emotionView.isShown()) {
            emotionView.setVisibility(View.GONE);

            if (showSoftInput) {
                showSoftInput();
            }
        }
        syncTriggerState();
    }

    /**
     * 延时200毫秒唤出软键盘
     */
    public void showSoftInputDelayed(EditText editText) {
        // Same as showSoftInputAfter with 200 ms.
        showSoftInputAfter(editText, 200L);
    }

    public void showSoftInputAfter(final EditText editText, long delay) {
        // Focus is taken at once; only the showSoftInput call is deferred through the view's
        // message queue.
        editText.requestFocus();
        // Zero or negative delays fall through to a plain post.
        if (delay > 0L) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(editText, 0);
                }
            }, delay);
        } else {
            editText.post(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(editText, 0);
                }
            });
        }
    }

    /**
     * 设置输入区域获取焦点,并弹出软键盘(无延时，注意与showSoftInputDelayed的区别)
     */
    public void showSoftInputNow(final EditText editText) {
        showSoftInputAfter(editText, 0L);
    }

    /***
     * 设置窗口是否始终隐藏软键盘
     * @param autoShowInput  true时窗口设为始终隐藏软键盘，默认为true
     */
    public EmotionKeyboard setAutoShowInput(Boolean autoShowInput) {
        // Unboxing a null Boolean here throws NullPointerException.
        this.autoShowInput = autoShowInput;
        return this;
    }

    /**
     * 根据配置设置窗口的软键盘模式
     */
    public EmotionKeyboard applyWindowMode() {
        // ADJUST_RESIZE is set in both branches so the window shrinks for the keyboard. The true
        // branch also forces it hidden and hides it now, which needs setEditText to have been
        // called first.
        if (autoShowInput) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.hideSoftInput();
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return this;
    }

    /**
     * Reports only the hidden-to-shown edge. Heights 0, 600, 600, 0, 650 fire onSoftInputShown
     * twice. previousHeight persists across pause and resume.
     */
    private KeyboardUtils.OnSoftInputChangedListener softInputListener = new KeyboardUtils.OnSoftInputChangedListener() {
        private int previousHeight = 0;

        @Override
        public void onSoftInputChanged(int height) {
            if (previousHeight == 0 && height > 0 && stateChangeListener != null) {
                stateChangeListener.onSoftInputShown();
            }

            previousHeight = height;
        }
    };

    public static EmotionKeyboard attach(Activity activity) {
        EmotionKeyboard emotionKeyboard = new EmotionKeyboard();
        emotionKeyboard.activity = activity;
        emotionKeyboard.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard heights are stored in a private prefs file named "EmotionKeyboard" under the
        // key "soft_input_height".
        emotionKeyboard.preferences = activity.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE);
        // 绑定生命周期
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(emotionKeyboard);
        }
        return emotionKeyboard;
    }

    /**
     * Panel shown: hide it and optionally raise the keyboard, with no content pinning or trigger
     * sync. Panel hidden: raise the keyboard unless it is already up, in which case nothing
     * happens.
     */
    public void toggleEmotion(boolean showSoftInput) {
        if (emotionView.isShown()) {
            emotionView.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        } else {
            if (!isSoftInputShown()) {
                showSoftInput();
            }
        }
    }

    public int getSavedSoftInputHeight() {
        // Falls back to 787 until a positive height has been measured and saved.
        return preferences.getInt("soft_input_height", 787);
    }

    /**
     * Hook run just before the keyboard-to-panel swap.
     */
    public interface OnBeforeShowListener {
        public void onBeforeShow();
    }

    /**
     * onSoftInputShown comes from the size listener; onEmotionShown comes from each panel show.
     */
    public interface OnStateChangeListener {
        public void onSoftInputShown();

        public void onEmotionShown();
    }

    /**
     * Lets onResume get the field to focus lazily rather than from setEditText.
     */
    public interface EditTextProvider {
        public EditText getEditText();
    }
}
