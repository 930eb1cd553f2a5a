/*
 * Activity that owns one ActivityViewController, registers it as a component during initOnCreate
 * and lets callers attach ViewController children through it. Attach calls made before the
 * controller's dispatcher exists, or after it is dropped, do nothing. Every fragment that attaches
 * is passed to the attachPresenter(Fragment) hook.
 */
package com.tencent.wegame.core.appbase;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.viewcontroller.HostedViewController;
import app.viewcontroller.ViewController;

public class PresenterActivity
        extends BaseActivity {

    private ActivityViewController viewController;

    public PresenterActivity() {
        viewController = new ActivityViewController(this);
    }

    /**
     * @return HostedViewController
     */
    protected HostedViewController getHostedViewController() {
        return viewController.getState();
    }

    /**
     * @param controller 控制器
     * @param containerId 容器ID
     */
    public void attachFragmentToContainer(ViewController controller, int containerId) {
        viewController.attachFragmentToContainer(controller, containerId);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState);
        // Added after super, so it joins the component manager before initDelegate and
        // dispatchCreate run in BaseActivity.onCreate.
        getDelegateHelper().addComponent(viewController);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void attachFragmentToView(ViewController controller, View containerView) {
        viewController.attachFragmentToView(controller, containerView);
    }

    /**
     * Called as each fragment attaches to this page, so the page can hand it what it needs (its URI, say).
     */
    protected void attachPresenter(Fragment fragment) {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // This overload takes a Fragment; BaseActivity's attachPresenter, which takes a
        // ComponentManager, is a separate hook.
        attachPresenter(fragment);
    }

    public void destroyFragment(ViewController controller) {
        controller.destroy();
    }
}
