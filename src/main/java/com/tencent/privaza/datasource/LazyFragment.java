/*
 * Builds a fragment's content view either at once or lazily, choosing the strategy from a boolean
 * in the fragment's arguments. The lazy strategy returns a placeholder that holds a ViewStub. It
 * inflates getLayoutResId() into that stub only once the fragment is visible, and it tries again
 * on each onVisible. The eager strategy inflates the layout directly in onCreateView. Both run the
 * same three hooks in the same order on the content view: onViewInflated, onLazyViewReady, then
 * onPostInitView. onDestroyView resets the lazy strategy, so a recreated view loads again.
 */
package com.tencent.privaza.datasource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public abstract class LazyFragment extends ActionFragment {
    /**
     * Used when the arguments carry no flag, so lazy loading is off unless a caller sets it.
     */
    private static boolean lazyLoadDefault = false;
    /**
     * Stays eager until parseArgs sees arguments with the flag set; whichever strategy is in place
     * when onCreateView runs is the one used.
     */
    private LoadStrategy loadStrategy = new EagerLoadStrategy();

    /**
     * Writes the flag into the given bundle and returns that same bundle for chaining; args must
     * not be null.
     */
    public static Bundle putLazyLoadFlag(Bundle args, boolean lazyLoad) {
        args.putBoolean("_ds_lazy_load_flag", lazyLoad);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning null here gives the fragment no view at all.
        if (alreadyDestroyed()) {
            return null;
        }

        return loadStrategy.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        loadStrategy.onHide();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        loadStrategy.onShow();
    }

    @Override
    protected boolean parseArgs(Bundle args) {
        // Null arguments leave the current strategy untouched; the method reports success either
        // way.
        if (args != null) {
            if (args.getBoolean("_ds_lazy_load_flag", lazyLoadDefault)) {
                loadStrategy = new StubLoadStrategy();
            } else {
                loadStrategy = new EagerLoadStrategy();
            }
        }

        return true;
    }

    protected void onViewInflated(View contentView) {
    }

    protected void onLazyViewReady() {
    }

    /** After the content view is built and ready: the page starts loading what it shows. */
    protected void onPostInitView() {
    }

    protected abstract int getLayoutResId();

    private interface LoadStrategy {
        View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

        void onShow();

        void onHide();
    }

    // Inflates a stub first and swaps in the real layout once the fragment is visible.
    private class StubLoadStrategy implements LoadStrategy {
        /**
         * Root returned by createView; it is null before createView and after onHide, and while
         * null it blocks tryLoad.
         */
        private View stubView;
        private boolean loaded;

        private void inflateContent() {
            View view = inflateStub(getLayoutResId());
            if (view != null) {
                onViewInflated(view);
                onLazyViewReady();
                onPostInitView();
            }
        }

        private void tryLoad() {
            // tryLoad runs from both createView and onShow; the first call that finds a view,
            // visibility and a live fragment does the inflation, and every later call returns
            // here.
            if (loaded) {
                return;
            }

            if (stubView == null) {
                return;
            }

            if (!isVisibleToUser()) {
                return;
            }

            if (alreadyDestroyed()) {
                return;
            }

            inflateContent();

            // Set even when inflateStub found no stub, in which case the hooks are not retried for
            // this view.
            loaded = true;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            stubView = inflater.inflate(LayoutIds.layout_view_stub, container, false);
            tryLoad();
            return stubView;
        }

        @Override
        public void onShow() {
            tryLoad();
        }

        @Override
        public void onHide() {
            // Clearing both lets the next createView, after the view is rebuilt, inflate the
            // content again.
            stubView = null;
            loaded = false;
        }

        private View inflateStub(int layoutResId) {
            // The returned view is the inflated content that replaces the stub in its parent, and
            // it is what the hooks receive; without a stub nothing is inflated and null comes
            // back.
            ViewStub stub = stubView.findViewById(ViewIds._view_stub_);
            if (stub != null) {
                stub.setLayoutResource(layoutResId);
                return stub.inflate();
            }
            return null;
        }
    }

    private class EagerLoadStrategy implements LoadStrategy {
        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The hooks run right here inside onCreateView, on a view not yet attached to the
            // container because attachToRoot is false.
            View view = inflater.inflate(getLayoutResId(), container, false);

            onViewInflated(view);

            onLazyViewReady();

            onPostInitView();

            return view;
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
        }
    }
}
