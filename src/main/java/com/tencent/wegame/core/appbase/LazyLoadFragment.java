/*
 * Fragment base that holds back loadData until the view is built and the fragment is marked
 * visible to the user, whichever comes last, and then runs it once until onDestroy resets both
 * flags. bindRootView2 runs the initWidgets, initListener and initData hooks before it marks the
 * view as created.
 */
package com.tencent.wegame.core.appbase;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载Fragment基类
 */
public class LazyLoadFragment extends ViewControllerFragment {

    private boolean viewCreated = false;
    private boolean dataLoaded = false;

    @Override
    protected void bindRootView2(View rootView) {
        super.bindRootView2(rootView);
        initWidgets();
        initListener();
        initData();

        viewCreated = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when its activity is created, since the
        // visibility hint may have been set before the view existed.
        if (getUserVisibleHint() && viewCreated && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    protected void initWidgets() {

    }

    protected void loadData() {

    }

    protected void initListener() {

    }

    protected void initData() {

    }
}
