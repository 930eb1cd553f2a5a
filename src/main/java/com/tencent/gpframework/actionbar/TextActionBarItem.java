package com.tencent.gpframework.actionbar;

import android.view.ViewGroup;

/**
 * A text item a page adds to either side of its action bar; inflaterItemLayoutParams, when set, sizes and
 * places the item's view instead of the bar's default (wrap content, full height).
 */
public class TextActionBarItem extends ActionBarTextItem {
    public ViewGroup.LayoutParams inflaterItemLayoutParams;
}
