package com.tencent.gpframework.actionbar;

/**
 * A text item that a page adds to its action bar's right side (CommonActionBarView.addTextItem).
 */
public class ActionBarTextItem extends TextActionConfig {
    /** Size in sp. */
    public void setFontSizeSp(float size) {
        setTextSize(size);
    }
}
