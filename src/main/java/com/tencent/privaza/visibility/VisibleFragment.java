/*
 * Base fragment that forwards host lifecycle events, the user-visible hint and hidden changes to a
 * UserVisibleController, and receives its verdicts through onVisibleToUserChanged. A trackBegin
 * flag turns these verdicts into paired onVisible and onInVisible calls, which go to a
 * per-instance listener. That listener is created from a class stored statically, so the class
 * must be set before the fragment is constructed. Hiding and showing are routed through
 * setUserVisibleHint, so both share one path into the controller.
 */
package com.tencent.privaza.visibility;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

/**
 * 通过 UserVisibleController 维护对用户的可见状态，
 * 可见状态变化时通知全局设置的 VisibleChangeListener
 */
public class VisibleFragment extends Fragment implements UserVisibleController.Callback {
    /**
     * 可见状态变化监听器
     */
    private static Class<? extends VisibleChangeListener> visibleChangeListenerClazz;
    /**
     * Instantiates the stored class through its no-arg constructor; returns null when no class is
     * set or instantiation throws, which makes the listener notifications no-ops.
     */
    private static VisibleChangeListener buildVisibleChangeListener() {
        if (visibleChangeListenerClazz != null) {
            try {
                return visibleChangeListenerClazz.newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Only fragments constructed after this call pick up the class, since each instance builds its
     * listener in a field initializer.
     */
    public static void setVisibleChangeListenerClazz(Class<? extends VisibleChangeListener> visibleChangeListenerClazz) {
        VisibleFragment.visibleChangeListenerClazz = visibleChangeListenerClazz;
    }

    protected final String TAG = getClass().getSimpleName();
    private boolean destroyed = false;

    /**
     * Built at construction with this fragment passed twice; its visibility reports come back
     * through the Callback method onVisibleToUserChanged.
     */
    protected UserVisibleController userVisibleController = new UserVisibleController(this, this);
    /**
     * Each fragment owns a separate listener object, or null when none could be built.
     */
    private VisibleChangeListener visibleChangeListener = buildVisibleChangeListener();

    public boolean isVisibleToUser() {
        return userVisibleController.isUserVisible();
    }

    @Override
    public boolean isWaitingShowToUser() {
        return userVisibleController.isWaiting();
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        userVisibleController.setWaiting(waitingShowToUser);
    }

    /**
     * 解析参数
     */
    protected boolean parseArgs(Bundle bundle) {
        // The default accepts any arguments, including null; onCreate only logs the result.
        return true;
    }

    /**
     * Fragment初始化生命周期，可以获取参数
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解析参数
        boolean parseArgsRet = parseArgs(getArguments());
        // A false parse result is logged but does not stop creation.
        Log.i(TAG, String.format("[onCreate] parseArgs=%s", parseArgsRet));

    }

    /**
     * Activity创建完成之后，可以获取Fragment的内容View，并进行部分初始化操作
     */
    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // activity初始化完成之后，检查初始化可见状态
        userVisibleController.onHostCreated();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();

        // Forwarded after the superclass call so the fragment has already paused when the
        // controller is told.
        userVisibleController.onHostPaused();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        userVisibleController.onHostResumed();
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 用户可见状态设置
        userVisibleController.setUserVisible(isVisibleToUser);
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 检查可见状态
        setUserVisibleHint(!hidden);
    }

    /**
     * 当前Fragment可见状态变化
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInvisibleCallback) {

        // invokeInvisibleCallback is not consulted here; only the new visibility decides.
        if (isVisibleToUser) {
            onTrackBegin();
        } else {
            onTrackEnd();
        }
    }

    /**
     * True while an onVisible has been sent without a matching onInVisible; subclasses can read
     * it.
     */
    protected boolean trackBegin = false;

    protected void onTrackBegin() {
        // Repeated visible reports send onVisible once: reports of true, true produce a single
        // call.
        if (trackBegin) {
            return;
        }
        trackBegin = true;
        onVisible();
    }

    protected void onTrackEnd() {
        // An invisible report with no earlier visible one sends nothing, so the listener always
        // sees alternating calls.
        if (trackBegin) {
            trackBegin = false;
            onInVisible();
        }
    }

    protected void onVisible(){
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisible(this);
        }
    }

    protected void onInVisible(){
        if (visibleChangeListener != null) {
            visibleChangeListener.onInVisible(this);
        }
    }

    /**
     * 直接调用父类的setUserVisibleHint，不经过可见状态控制器
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        // Sets the framework hint without going through this class's override, so the controller
        // is not told again and no re-entry occurs.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * detach之后重置子FragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The fragment library the build uses resets the child FragmentManager itself right after
        // onDetach and reads it there, so fixInnerCrash's null crashed every detach.
    }

    /**
     * 通过反射将Fragment的mChildFragmentManager置为null
     */
    private static void fixInnerCrash(Fragment fragment) {
        try {
            Field mChildFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            mChildFragmentManagerField.setAccessible(true);

            mChildFragmentManagerField.set(fragment, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已销毁，或宿主Activity为空或正在结束
     */
    public boolean alreadyDestroyed() {
        if (destroyed) {
            return true;
        }

        Activity activity = getActivity();
        // Also true before attachment and while the host activity is finishing.
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onDestroy() {
        // Set before the superclass teardown so checks made during it already report destroyed.
        destroyed = true;
        super.onDestroy();
    }
}
