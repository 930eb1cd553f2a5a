/*
 * Bridges the hosting Activity's lifecycle, which arrives through the ActionBarComponent
 * callbacks, to a LifecycleDispatcher, and acts as the ControllerHost that the dispatcher queries.
 * The dispatcher is built in onCreate and dropped in onDestroy, so each forwarding method and
 * attach call checks for null and does nothing outside that window. Three flags record how far the
 * activity has got and back the isCreatable, isStartable and isResumable answers. getActivity and
 * getView2 use the fragment field when it is set, and otherwise the constructor's activity and its
 * content view.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.viewcontroller.ControllerHost;
import app.viewcontroller.HostType;
import app.viewcontroller.HostedViewController;
import app.viewcontroller.LifecycleDispatcher;
import app.viewcontroller.ViewController;
import app.activity.events.ActivityLifecycleAdapter;
import app.activity.events.ActivityResult;

/**
 * 基于Activity方式的ViewController生命周期管理器
 */
public class ActivityViewController extends ActionBarComponent implements ControllerHost {

    /**
     * Set once to ACTIVITY in the constructor and passed to every dispatcher call through
     * getHostType.
     */
    private HostType pageType;
    private Fragment fragment;
    private Activity activity;
    private LifecycleDispatcher lifecycleDelegate;

    private boolean started;
    private boolean visible;
    private boolean resumed;

    public ActivityViewController(Activity activity) {
        super();
        this.activity = activity;

        this.pageType = HostType.ACTIVITY;
    }

    private void createDelegate() {
        this.lifecycleDelegate = new LifecycleDispatcher(this);
    }

    /**
     * Only builds the dispatcher; the create event itself is forwarded later, from onPostCreate.
     */
    @Override
    protected void onCreate(Activity activity) {
        createDelegate();
    }

    @Override
    protected void onDestroy(Activity activity) {
        // Cleared before destroy is forwarded; the dispatcher is then dropped, so later callbacks,
        // results and attach calls do nothing.
        this.resumed = false;
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.destroy(getHostType());
        }
        this.lifecycleDelegate = null;
    }

    @Override
    protected void onResume(Activity activity) {
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.resume(getHostType());
        }
        // Set after resume is forwarded; isResumable reports this flag, and onPause clears it
        // first thing.
        this.started = true;
    }

    @Override
    protected void onStart(Activity activity) {
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.start(getHostType());
        }
        // isStartable reports this flag, so it is true only after start has been forwarded and
        // turns false before stop is.
        this.visible = true;
    }

    @Override
    protected void onStop(Activity activity) {
        this.visible = false;
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.stop(getHostType());
        }
    }

    @Override
    protected void onPostCreate(Activity activity) {
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.create(getHostType());
        }
        // Backs isCreatable, and is set only after create has been forwarded.
        this.resumed = true;
    }

    @Override
    protected void onPause(Activity activity) {
        this.started = false;
        if (this.lifecycleDelegate != null) {
            this.lifecycleDelegate.pause(getHostType());
        }
    }

    /**
     * @return 当前所在的Activity
     */
    @Override
    public Activity getActivity() {
        return getFragment() != null ? getFragment().getActivity() : this.activity;
    }

    /**
     * @return is started after activity or fragment has been started
     */
    @Override
    public boolean isStartable() {
        return this.visible;
    }

    @Override
    public boolean isCreatable() {
        return this.resumed;
    }

    @Override
    public HostType getHostType() {
        return this.pageType;
    }

    /**
     * @return 返回当前Activity的根容器
     */
    @Override
    public View getView2() {
        // Without a fragment this is the activity's android.R.id.content container, the parent of
        // whatever setContentView installed.
        return getFragment() != null ? getFragment().getView() : getActivity().findViewById(android.R.id.content);
    }

    @Override
    public boolean isResumable() {
        return this.started;
    }

    @Override
    protected void onActivityResult(Activity activity, ActivityResult result) {
        if (this.lifecycleDelegate == null) {
            return;
        }
        this.lifecycleDelegate.activityResult(getHostType(), result);
    }

    /**
     * Null until onCreate has built the dispatcher, and again after onDestroy.
     */
    protected HostedViewController getState() {
        if (this.lifecycleDelegate == null) {
            return null;
        }
        return this.lifecycleDelegate.getController();
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Calls made while no dispatcher exists are dropped silently, so children must be attached
     * between onCreate and onDestroy.
     */
    public void attachFragmentToView(ViewController child, View container) {
        if (this.lifecycleDelegate == null) {
            return;
        }
        this.lifecycleDelegate.attachChild(child, container);
    }

    public void attachFragmentToContainer(ViewController child, int containerId) {
        if (this.lifecycleDelegate == null) {
            return;
        }
        this.lifecycleDelegate.attachChild(child, containerId);
    }
}
