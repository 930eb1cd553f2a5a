/*
 * Tab layout that builds two color gradients, one for unselected and one for selected tab text.
 * Start colors come from the ZTabLayout attributes and end colors from the MomentTabLayout
 * attributes. Each gradient array holds the red, blue, green and alpha start channels followed by
 * the four end-minus-start deltas.
 */
package com.tencent.wegame.moment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.wegame.framework.common.FrameworkResources;
import com.tencent.wegame.framework.common.tabs.ZTabLayout;
import com.tencent.wegame.moment.MomentResources;
import com.tencent.wegame.moment.background.GradientCapable;

public class MomentTabLayout extends ZTabLayout implements GradientCapable {

    public MomentTabLayout(Context context) {
        this(context, null);
    }

    public MomentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        // Runs after readAttributes; with null attrs all four colors stay 0, so both gradients
        // come out as all zeros.
        computeGradientSteps(tabTextColor,tabEndTextColor,normalGradient);
        computeGradientSteps(tabSelectedTextColor,tabEndSelectedTextColor,selectedGradient);

    }

    private int tabTextColor;

    private int tabEndTextColor;

    private int tabSelectedTextColor;

    private int tabEndSelectedTextColor;
    public void readAttributes(AttributeSet atts) {
        if (atts == null)
            return;

        TypedArray attrs = null;
        TypedArray attrs2=null;

        try {
            attrs = getContext().obtainStyledAttributes(atts, MomentResources.MomentTabLayout);
            attrs2 = getContext().obtainStyledAttributes(atts, FrameworkResources.ZTabLayout);
             // Missing start colors default to opaque black and missing end colors to white.
             tabTextColor = attrs2.getColor(MomentResources.ZTabLayout_tab_textColor, 0xff000000);
             tabSelectedTextColor = attrs2
                    .getColor(
                            MomentResources.ZTabLayout_tabSelectedTextColor, 0xff000000);
             tabEndTextColor = attrs.getColor(MomentResources.MomentTabLayout_tab_endTextColor, 0xffffffff);
             tabEndSelectedTextColor = attrs.getColor(MomentResources.MomentTabLayout_tab_endSelectedTextColor, 0xffffffff);
        } finally {
            // Both arrays are recycled in finally, each only if it was obtained.
            if (attrs != null) attrs.recycle();
            if (attrs2 != null) attrs2.recycle();
        }
    }
    private int[] normalGradient = new int[8];
    private int[] selectedGradient = new int[8];
    private void computeGradientSteps(int beginColor, int endColor,int[] gradient) {
        // Scratch array only; the end channels are not kept once the deltas are written.
        int[] endChannels = new int[4];
        gradient[0] = Color.red(beginColor);
        gradient[1] = Color.blue(beginColor);
        gradient[2] = Color.green(beginColor);
        gradient[3] = Color.alpha(beginColor);

        endChannels[0] = Color.red(endColor);
        endChannels[1] = Color.blue(endColor);
        endChannels[2] = Color.green(endColor);
        endChannels[3] = Color.alpha(endColor);

        // Deltas at indices 4-7 line up with starts at 0-3: black to white gives 255 for red, blue
        // and green, and 0 for alpha.
        gradient[4] = endChannels[0] - gradient[0];
        gradient[5] = endChannels[1] - gradient[1];
        gradient[6] = endChannels[2] - gradient[2];
        gradient[7] = endChannels[3] - gradient[3];
    }
}
