/*
 * Activity base that gives every page a title action bar. attachPresenter registers a
 * TitleActionBar with the title and layout returned by getActionBarTitle and getLayoutResId, which
 * subclasses override. The later setters fetch that component or its SimpleActionBarView and
 * forward to it. They work only after the component's onCreate has bound the view.
 */
package com.tencent.wegame.core.appbase;

import android.content.Context;
import android.view.View;

import com.tencent.gpframework.actionbar.TextActionConfig;
import com.tencent.wegame.core.LayoutRes;
import app.base.util.device.DensityUtils;

public class ActionBarPage extends PresenterActivity {

    public ActionBarPage() {

    }

    /**
     * Subclasses override this. An empty title is not null, so it still reaches setTitleText and
     * makes the title view visible.
     */
    protected CharSequence getActionBarTitle() {
        return "";
    }

    protected int getLayoutResId(){
        return LayoutRes.activity_actionbar_base;
    }

    public SimpleActionBarView getActionBarView() {
        ActionBarFactory.TitleActionBar actionBar = getComponent(ActionBarFactory.TitleActionBar.class);
        // Returns null until the TitleActionBar's onCreate has run; if no TitleActionBar is
        // registered, this line throws NullPointerException.
        return actionBar.getView();
    }

    @Override
    protected void attachPresenter(ComponentManager componentManager) {
        super.attachPresenter(componentManager);
        // The title and layout hooks are read only once, here, so changing what they return after
        // registration has no effect.
        componentManager.addTitleActionBar(getActionBarTitle(), getLayoutResId());
    }

    public void setActionBarVisible(boolean visible) {
        getActionBarView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setActionBarBackgroundColor(int color) {
        getActionBarView().setBackgroundColor(color);
    }

    protected void setBackButtonImage2(int resouceId) {
        // The view ignores ids of zero or less; a positive id also shows the back button.
        getActionBarView().setBackButtonImage(resouceId);
    }

    protected void setTitleTextColor(int color) {
        // Goes through the component to the view, which ignores a color of 0 and passes any other
        // value through ColorUtils.getColor.
        getComponent(ActionBarFactory.TitleActionBar.class).setTitleColor(color);
    }

    protected void setTitleMaxEms(int maxEms) {
        getComponent(ActionBarFactory.TitleActionBar.class).setTitleMaxEms(maxEms);
    }

    protected void setTitleTextSizeWithUnit(int unit, int size) {
        getComponent(ActionBarFactory.TitleActionBar.class).setTitleTextSizeWithUnit(unit, size);
    }

    public void setActionBarTitle(CharSequence title) {
        getComponent(ActionBarFactory.TitleActionBar.class).setTitle(title);
    }

    public void setTitleClickListener(View.OnClickListener clickListener) {
        getComponent(ActionBarFactory.TitleActionBar.class).setTitleClickListener(clickListener);
    }

    protected void setBackButtonListener(SimpleActionBarView.BackButtonClickListener listener) {
        getActionBarView().setBackButtonClick(listener);
    }

    public void setDividerVisible2(boolean visible) {
        getActionBarView().setDividerVisible(visible);
    }

    /**
     * Uses a fixed opaque dark grey (ARGB 0xFF333333) and a text size of 14; null text becomes
     * empty. The 16 dp side padding is converted to pixels, e.g. about 32 px on a screen with
     * density 2.0.
     */
    public TextActionConfig addTextAction(String text, View.OnClickListener listener) {
        TextActionConfig textActionConfig = new TextActionConfig();
        textActionConfig.setOnClickListener(listener);
        getActionBarView().addRightText(textActionConfig);
        textActionConfig.setTextColor(0xFF333333);
        textActionConfig.setTextSize(14.0F);
        if(null == text){
            text = "";
        }
        textActionConfig.setText(text);
        int padding = DensityUtils.dp2px(getContext(), 16.0F);
        textActionConfig.setPadding(padding, 0, padding, 0);

        return textActionConfig;
    }

    /**
     * Same as addTextAction, except the caller picks the text color.
     */
    public TextActionConfig addTextActionWithColor(String text, int color, View.OnClickListener listener) {
        TextActionConfig textActionConfig = new TextActionConfig();
        textActionConfig.setOnClickListener(listener);
        getActionBarView().addRightText(textActionConfig);
        textActionConfig.setTextColor(color);
        textActionConfig.setTextSize(14.0F);
        if(null == text){
            text = "";
        }
        textActionConfig.setText(text);
        int padding = DensityUtils.dp2px(getContext(), 16.0F);
        textActionConfig.setPadding(padding, 0, padding, 0);

        return textActionConfig;
    }

    /** The page's action bar, as pages that add their own items call it. */
    public SimpleActionBarView getPageActionBar() {
        return getActionBarView();
    }

    /**
     * Another name for getActionBarView, like getPageActionBar.
     */
    public SimpleActionBarView getSimpleActionBar() {
        return getActionBarView();
    }

    /** The context that the page's dialogs and image loads use: the page itself. */
    public Context getHostContext() {
        return this;
    }
}
