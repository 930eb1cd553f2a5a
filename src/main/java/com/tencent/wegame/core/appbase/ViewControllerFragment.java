/*
 * Fragment that hosts a ViewController through a LifecycleDispatcher, forwarding each fragment
 * lifecycle step with host type FRAGMENT and answering the ControllerHost queries from its own
 * flags. The dispatcher is built in onAttach and dropped in onDetach, and most callbacks in
 * between use it without a null check, so they rely on that order. The root view is built during
 * onCreate, by initView calling inflateView or bindRootView2, is bound as the controller's content
 * view and is returned from onCreateView; onDestroyView unbinds it and onDetach destroys the
 * controller.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.log2.Logger;
import app.viewcontroller.ControllerHost;
import app.viewcontroller.HostType;
import app.viewcontroller.LifecycleDispatcher;
import app.activity.events.ActivityResult;

/**
 * 对Fragment进行ViewController的封装
 */
public class ViewControllerFragment extends VisibilityAwareFragment implements ControllerHost {
    private static final Logger.TagLogger logger = new Logger.TagLogger("appbase", "VCBaseFragment");

    private View rootView;
    private boolean created;
    private boolean started;
    private boolean resumed;

    private LifecycleDispatcher lifecycleDelegate;

    protected void bindRootView2(View rootView) {
        this.rootView = rootView;
        // Needs the dispatcher created in onAttach, so a root view can be bound only once the
        // fragment is attached.
        lifecycleDelegate.getController().setContentView(this.rootView);
    }

    /**
     * 查找VCBaseFragment的findViewById子元素
     *
     * @param viewId 子元素的id
     * @return view
     */
    /** findView, under the name the fragments' pages call it. */
    protected View findViewById(int viewId) {
        return findView(viewId);
    }

    protected View findView(int viewId) {
        // Returns null until a root view has been bound.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    /**
     * 加载布局并作为根视图绑定
     *
     * @param viewId idRes
     */
    protected void inflateView(final int viewId) {
        // Inflates with the activity as context and no parent; onCreateView returns this view
        // later.
        bindRootView2(View.inflate(getActivity(), viewId, null));
    }

    @Override
    public boolean isStartable() {
        return started;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A PresenterActivity host receives the controller with a null container view; other hosts
        // get no attach call.
        if (getActivity() instanceof PresenterActivity) {
            ((PresenterActivity)getActivity()).attachFragmentToView(lifecycleDelegate.getController(), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycleDelegate != null) {
            lifecycleDelegate.activityResult(getHostType(), new ActivityResult(requestCode, resultCode, data));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads build a fresh dispatcher, so one exists before onCreate
        // whichever overload the platform calls.
        lifecycleDelegate = new LifecycleDispatcher(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // before initView
        readArguments(savedInstanceState);
        // readArguments runs first so initView can use what it read, and dispatchCreate forwards
        // create only after the view is set up.
        initView();
        dispatchCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same root view is reused when the fragment's view is recreated, so it is detached
        // from any earlier parent, since a view can have only one parent.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        created = false;
        // Runs before onDetach, while the dispatcher still exists.
        lifecycleDelegate.destroy(getHostType());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        //针对带有setContentView接口的ViewController进行解绑
        lifecycleDelegate.getController().setContentView((View) null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The controller is destroyed after onDestroy has forwarded destroy; once the dispatcher
        // is nulled, a later onAttach builds a new one if the fragment attaches again.
        lifecycleDelegate.getController().destroy();
        lifecycleDelegate = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        resumed = false;
        lifecycleDelegate.pause(getHostType());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleDelegate.resume(getHostType());
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleDelegate.start(getHostType());
        started = true;
    }

    @Override
    public void onStop() {
        lifecycleDelegate.stop(getHostType());
        started = false;
        super.onStop();
    }

    @Override
    public boolean isCreatable() {
        return created;
    }

    /**
     * @return HostType
     */
    @Override
    public HostType getHostType() {
        return HostType.FRAGMENT;
    }

    /**
     * @return View
     */
    @Override
    public View getView2() {
        return rootView;
    }

    @Override
    public boolean isResumable() {
        return resumed;
    }

    /**
     * @param savedInstanceState the bundle
     */
    protected void dispatchCreate(Bundle savedInstanceState) {
        lifecycleDelegate.create(getHostType());
        // isCreatable turns true only after create has been forwarded, and onDestroy clears it.
        created = true;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        lifecycleDelegate = new LifecycleDispatcher(this);
    }

    /**
     * init Fragment View if needed
     */
    protected void initView() {

    }

    protected void readArguments(Bundle savedInstanceState) {

    }
}
