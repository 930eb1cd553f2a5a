/*
 * Fragment base that turns ActionFragment's visible and invisible callbacks into one
 * onVisibilityChanged(boolean) hook and describes itself for page reporting, with duration-tracked
 * reporting and its simple class name as tag. BaseActivity calls handleBackPressed when this
 * fragment is visible to the user; by default it declines.
 */
package com.tencent.wegame.core.appbase;

import com.tencent.privaza.datasource.ActionFragment;
import com.tencent.wegame.pagereport.PageInfo;
import com.tencent.privaza.pagereport.ReportMode;

import java.util.Properties;

/**
 * 基于androidx包的通用类，定义控制Fragment的可见区间回调，通过监听base class的相关方法
 */
public class VisibilityAwareFragment extends ActionFragment implements PageInfo {

    public boolean checkVisibleToUser() {
        return isVisibleToUser();
    }

    @Override
    public ReportMode getReportMode() {
        return ReportMode.EI_WITH_DURATION;
    }

    @Override
    public String getPageTag() {
        // The simple name leaves out the package, whereas BaseActivity tags its pages with the
        // full class name.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // super runs first, so subclasses see the change only after ActionFragment has handled it.
        onVisibilityChanged(false);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onVisibilityChanged(true);
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public Properties getAttachedProperties() {
        return null;
    }

    @Override
    public Properties getExtraProperties() {
        return null;
    }

    public boolean handleBackPressed() {
        return false;
    }
}
