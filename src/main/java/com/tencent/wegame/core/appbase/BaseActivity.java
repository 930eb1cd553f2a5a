/*
 * Base activity for the app's pages, forwarding each lifecycle step to an ActivityDelegate whose
 * ComponentManager holds the page's components. onCreate runs in a fixed order: it stores the
 * saved bundle and registers the kick-off observer, then runs initOnCreate, initDelegate and
 * dispatchCreate, which call the delegate's onPreCreate, onCreate and onPostCreate in turn.
 * Content goes either straight into the window or into a container inside a wrapper layout that
 * setContentViewInContainer sets up first. Back presses are offered to attached fragments before
 * the default handling, and the page describes itself through PageInfo and reports to
 * PageReporter.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tencent.wegame.core.CoreConfig;
import com.tencent.wegame.core.cleanup.ActivityCleaner;
import com.tencent.wegame.core.kickoff.KickOffLifecycleObserver;
import com.tencent.wegame.core.kickoff.KickOffListener;
import com.tencent.wegame.core.report.page.PageReporter;
import com.tencent.privaza.font.FontHelper;
import com.tencent.privaza.framework.common.locale.LanguageManager;
import com.tencent.wegame.pagereport.PageInfo;
import com.tencent.privaza.pagereport.ReportMode;
import com.tencent.wegame.service.business.ReportServiceProtocol;

import app.common.Destroyable;
import shared.debug.tools.runtime.activity.monitor.ActivityMonitor;
import app.log2.Logger;
import app.util.ViewUtils;
import app.activity.events.ActivityResult;
import app.service.ServiceManager;

import java.util.List;
import java.util.Properties;

public class BaseActivity extends AppCompatActivity implements
        Destroyable, KickOffListener, PageInfo {

    private final static Logger.TagLogger logger = new Logger.TagLogger("appbase", "BaseActivity");

    /**
     * Created in the constructor, so it exists before any lifecycle callback and initOnCreate can
     * use it.
     */
    private ActivityDelegate delegate;
    private Bundle savedState;
    /**
     * True between onPause and the next onResume; it is set after the delegate has paused and
     * cleared only after the delegate has resumed.
     */
    private boolean paused = false;

    private View contentView;
    /**
     * Container inside the wrapper layout, found by id in setWrapperView; while it is null,
     * setContentView puts content straight into the window.
     */
    private View wrapperView;

    public BaseActivity() {
        delegate = new ActivityDelegate(this);
    }

    /**
     * Acts only for immersive pages that already have a content view; each setContentView reruns
     * it, so the flag follows a replaced view.
     */
    protected void applyFitsSystemWindows() {
        if (isImmersiveStatusBar()) {
            if (contentView != null) {
                contentView.setFitsSystemWindows(true);
            }
        }
    }

    protected ComponentManager getDelegateHelper() {
        return delegate.getComponentManager();
    }

    public View getContentView() {
        return contentView;
    }

    protected Bundle getSavedState() {
        return savedState;
    }

    public boolean isPaused() {
        return paused;
    }

    protected void initDelegate(){
        delegate.onCreate();
    }

    protected void dispatchCreate(Bundle savedInstanceState) {
        delegate.onPostCreate();
    }

    @Override
    public boolean alreadyDestroyed() {
        // A page counts as gone once it is destroyed, is finishing, or has lost its base context;
        // every call logs the answer.
        boolean isAlreadyDestoryed = this.isDestroyed() || this.isFinishing() || this.getBaseContext() == null;
        Logger.debug("BaseActivity", "[isEnclosingUIComponentDestroyed] BaseActivity isFinish = " + isAlreadyDestoryed);
        return isAlreadyDestoryed;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language wrapper is applied first and the font wrapper wraps its result, so the font
        // wrapper is the outermost context.
        super.attachBaseContext(FontHelper.wrapContext(LanguageManager.wrapContext(newBase)));
        if (CoreConfig.debugMode) {
            ActivityMonitor.attach(this);
        }
    }

    /**
     * Helper Method To simplify UI Init
     *
     * @param savedInstanceState the state
     */
    protected void initOnCreate(Bundle savedInstanceState) {
        // attachPresenter runs before the delegate's onPreCreate; components that a subclass adds
        // after calling super come after onPreCreate but before initDelegate calls the delegate's
        // onCreate.
        attachPresenter(getDelegateHelper());
        delegate.onPreCreate();
        if (isImmersiveStatusBar()) {
            // The status bar is made transparent and given dark icons only for pages whose
            // isImmersiveStatusBar returns true.
            StatusBarUtils.setTransparentStatusBar(this);
            StatusBarUtils.setStatusBarDarkMode(this, true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first; the close is then logged with the class's simple name and
        // reported.
        Logger.info("<APM>__",
                "onFinish=" + getSimpleActivityName(getActivity()));
        PageReporter.onActivityFinish(this);
    }

    @Override
    public ReportMode getReportMode() {
        return ReportMode.NONE;
    }

    @Override
    public String getPageTag() {
        return this.getClass().getName();
    }

    @Override
    public void onKickOff() {
        logger.info(this + " mKickOffReceiver onReceive");
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(new ActivityResult(requestCode, resultCode, data));
    }

    /**
     * Offers the back key to each attached fragment in order and stops at the first that consumes
     * it; the default behaviour runs only if none does.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();

        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof VisibilityAwareFragment) {
                    VisibilityAwareFragment visibilityAware = (VisibilityAwareFragment) fragment;
                    // A VisibilityAwareFragment that is visible to the user is asked only through
                    // handleBackPressed, and if it declines the loop moves on without asking it as
                    // a BackPressInterceptor; one that is not visible to the user falls through to
                    // the interceptor check below.
                    if (visibilityAware.checkVisibleToUser()) {
                        if (fragment.isVisible() && visibilityAware.handleBackPressed()) {
                            return;
                        }
                        continue;
                    }
                }

                if (fragment instanceof BackPressInterceptor) {
                    // A plain interceptor is asked only when it is visible and its user-visible
                    // hint is set.
                    if (fragment.isVisible() && fragment.getUserVisibleHint() && ((BackPressInterceptor) fragment).interceptBackPress()) {
                        // 被Fragment拦截
                        return;
                    }
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses can read it through getSavedState; onSaveInstanceState and onDestroy
        // clear it again.
        this.savedState = savedInstanceState;

        // init
        getLifecycle().addObserver(new KickOffLifecycleObserver(this));

        // These three steps must stay in this order: initOnCreate sets up components, then
        // initDelegate calls the delegate's onCreate and dispatchCreate calls its onPostCreate.
        initOnCreate(savedInstanceState);
        initDelegate();

        dispatchCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The page is reported and the delegate torn down before ActivityCleaner runs and before
        // super.onDestroy.
        PageReporter.onActivityDestroy(this);
        this.savedState = null;
        this.delegate.onDestroy();

        ActivityCleaner.clean(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.delegate.onPause();
        this.paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reporting is switched on only when a ReportServiceProtocol is registered with the
        // ServiceManager.
        ReportServiceProtocol protocol = ServiceManager.getService(ReportServiceProtocol.class);
        if (protocol != null) {
            protocol.setReportEnabled(true);
        }
        super.onResume();
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // This runs on every resume, after super.onResume, so a font-size change made in system
        // settings while the page was away is undone before the delegate resumes.
        configuration.fontScale = 1.0f; // 系统字体大小 设置为 1
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        this.delegate.onResume();
        this.paused = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle kept from creation is dropped here, and the outgoing bundle is passed to the
        // delegate's onRestoreState.
        this.savedState = null;

        this.delegate.onRestoreState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The delegate starts after the activity does and, in onStop, stops before it, the same
        // nesting as onResume and onPause.
        this.delegate.onStart();
    }

    @Override
    protected void onStop() {
        this.delegate.onStop();
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and routes through setContentView(View), so the wrapper logic
        // applies to layout ids as well.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * @param componentManager the component manager
     */
    protected void attachPresenter(ComponentManager componentManager) {
        if (isPresenterEnabled()) {
            // Adds the plain action bar component unless a subclass overrides isPresenterEnabled
            // to return false.
            componentManager.addPlainActionBar(1);
        }
    }

    /**
     * 设置视图的实现
     *
     * @param contentView the contentview
     */
    @Override
    public void setContentView(View contentView) {
        // Stored before placement so getContentView and applyFitsSystemWindows see the new view.
        this.contentView = contentView;
        if (wrapperView != null) {
            // With a wrapper set, the content goes inside its container and the wrapper stays as
            // the window content; setContentViewInContainer must be called first for this path.
            ViewUtils.addViewTo(this.contentView, wrapperView);
        } else {
            super.setContentView(this.contentView);
        }
        applyFitsSystemWindows();
    }

    private static String getSimpleActivityName(Activity activity) {
        return activity != null ? activity.getClass().getSimpleName() : "";
    }

    protected void setContentViewInContainer(int contentViewRes,
                                             int wrapperViewId) {
        // Inflated with no parent; the container id must exist in this layout, or wrapperView
        // stays null and later content replaces the whole wrapper.
        View wrapperView = LayoutInflater
                .from(getContext()).inflate(contentViewRes, null);
        setWrapperView(wrapperView, wrapperViewId);
    }

    protected <T extends ActionBarComponent> T getComponent(Class<T> clazz) {
        return getDelegateHelper().getComponent(clazz);
    }

    protected void setWrapperView(View wrapperView, int contentViewId) {
        // The field keeps only the inner container, while the whole inflated layout becomes the
        // window content.
        this.wrapperView = wrapperView.findViewById(contentViewId);
        super.setContentView(wrapperView);
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        this.contentView = contentView;
        if (wrapperView != null) {
            ViewUtils.addViewTo(this.contentView, wrapperView);
            // In the wrapper path the layout params are set on the view after it is added, because
            // addViewTo takes none.
            this.contentView.setLayoutParams(layoutParams);
        } else {
            super.setContentView(contentView, layoutParams);
        }
        applyFitsSystemWindows();
    }

    @Override
    public String getPageName() {
        return this.getClass().getName();
    }

    /**
     * @return boolean
     */
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    protected boolean isPresenterEnabled() {
        return true;
    }

    @Override
    public Properties getAttachedProperties() {
        return null;
    }

    @Override
    public Properties getExtraProperties() {
        return null;
    }

    @Override
    public Activity getBoundActivity() {
        return this;
    }
}
