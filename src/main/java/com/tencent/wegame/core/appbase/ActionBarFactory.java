/*
 * Builds the action bar components a page registers. At pre-create, TitleActionBar puts the page
 * layout into the BaseActivity container. At create, it binds a SimpleActionBarView to the
 * action_bar view and shows the title. Its setters go to that view, so they need onCreate to have
 * run first. PlainActionBar adds nothing beyond the base lifecycle handling.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.view.View;

import com.tencent.wegame.core.IdRes;
import com.tencent.wegame.core.LayoutRes;

public class ActionBarFactory {

    static public PlainActionBar createPlainActionBar(int layoutResId) {
        return new PlainActionBar(layoutResId);
    }

    static public TitleActionBar createTitleActionBar(CharSequence title, int layoutResId) {
        return new TitleActionBar(title, layoutResId);
    }

    static public class TitleActionBar extends ActionBarComponent {

        private CharSequence title;
        private int layoutResId = LayoutRes.activity_actionbar_base;

        private SimpleActionBarView actionBarView;

        public TitleActionBar(CharSequence title, int layoutResId) {
            this.title = title;
            // Zero keeps the default activity_actionbar_base layout.
            if (0 != layoutResId) {
                this.layoutResId = layoutResId;
            }
        }

        @Override
        protected void onCreate(Activity activity) {
            super.onCreate(activity);
            this.actionBarView = new SimpleActionBarView(activity);
            // The action_bar view is looked up here, after onPreCreate has placed the layout.
            this.actionBarView.bindView(activity.findViewById(IdRes.action_bar));
            this.actionBarView.setTitleText(this.title);
        }

        protected void setTitleColor(int color) {
            actionBarView.setTitleTextColor(color);
        }

        @Override
        protected void onPreCreate(Activity activity) {
            super.onPreCreate(activity);

            // The host must be a BaseActivity; any other activity fails this cast.
            BaseActivity base = (BaseActivity) activity;
            base.setContentViewInContainer(layoutResId, IdRes.content_view_stub);
        }

        protected SimpleActionBarView getView() {
            return this.actionBarView;
        }

        protected void setTitle(CharSequence title) {
            this.actionBarView.setTitleText(title);
        }

        public void setTitleMaxEms(int maxEms) {
            // Non-positive values are ignored, keeping the view's current limit: 10 ems from its
            // setup, or the last value set.
            if (0 < maxEms) {
                this.actionBarView.setTitleMaxEms(maxEms);
            }
        }

        protected void setTitleClickListener(View.OnClickListener clickListener) {
            actionBarView.setOnClickListener(clickListener);
        }

        protected void setTitleTextSizeWithUnit(int unit, int size) {
            actionBarView.setTitleTextSizeWithUnit(unit, size);
        }
    }


    static public class PlainActionBar extends ActionBarComponent {
        public PlainActionBar(int layoutResId) {
        }

        @Override
        protected void onCreate(Activity activity) {
            super.onCreate(activity);
        }

    }

}
