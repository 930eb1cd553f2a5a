/*
 * Text view that, at construction, reads a begin and an end color from XML and splits them into
 * per-channel start values and end-minus-start deltas. When attributes are absent or either color
 * is missing, white and opaque black are used.
 */
package com.tencent.wegame.moment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.wegame.moment.MomentResources;
import com.tencent.wegame.moment.background.GradientCapable;

public class GradTextView extends AppCompatTextView implements GradientCapable {

    public GradTextView(Context context) {
        this(context, null);
    }

    public GradTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        // Must follow readAttributes so the deltas use the XML colors rather than the defaults.
        computeGradientSteps(beginColor, endColor);
    }

    private void readAttributes(AttributeSet atts) {
        if (atts == null)
            return;

        TypedArray attrs = null;
        try {
            attrs = getContext().obtainStyledAttributes(atts, MomentResources.GradTextView);

            beginColor = attrs.getColor(MomentResources.GradTextView_beginColor, 0xffffffff);
            endColor = attrs.getColor(MomentResources.GradTextView_endColor, 0xff000000);

        } finally {
            if (attrs != null) attrs.recycle();
        }
    }

    /**
     * Initializers run after the superclass constructor and before readAttributes, so these
     * defaults hold when attrs is null.
     */
    private int beginColor = 0xffffffff;
    private int endColor = 0xff000000;

    /**
     * Channels in order: red, blue, green, alpha
     */
    private int[] beginChannels = new int[4];
    private int[] endChannels = new int[4];
    private int[] deltaChannels = new int[4];

    private void computeGradientSteps(int beginColor, int endColor) {
        beginChannels[0] = Color.red(beginColor);
        beginChannels[1] = Color.blue(beginColor);
        beginChannels[2] = Color.green(beginColor);
        beginChannels[3] = Color.alpha(beginColor);

        endChannels[0] = Color.red(endColor);
        endChannels[1] = Color.blue(endColor);
        endChannels[2] = Color.green(endColor);
        endChannels[3] = Color.alpha(endColor);

        // Signed deltas in the same channel order: white to black gives -255 for red, blue and
        // green, and 0 for alpha.
        deltaChannels[0] = endChannels[0] - beginChannels[0];
        deltaChannels[1] = endChannels[1] - beginChannels[1];
        deltaChannels[2] = endChannels[2] - beginChannels[2];
        deltaChannels[3] = endChannels[3] - beginChannels[3];
    }
}
