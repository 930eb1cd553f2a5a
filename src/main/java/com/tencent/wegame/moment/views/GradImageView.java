/*
 * Image view tagged GradientCapable whose XML path reads the GradImageView styled attributes
 * beginImage and endImage. Every constructor funnels into the three-argument one, which loads
 * attributes once the superclass is set up.
 */
package com.tencent.wegame.moment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.wegame.moment.MomentResources;
import com.tencent.wegame.moment.background.GradientCapable;

public class GradImageView extends AppCompatImageView implements GradientCapable {

    public GradImageView(Context context) {
        this(context, null);
    }

    public GradImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadGradientAttrs(attrs);
    }

    public void loadGradientAttrs(AttributeSet atts) {
        // Views created in code pass null attributes, so nothing is read.
        if (atts == null)
            return;

        TypedArray attrs = null;

        try {
            attrs = getContext().obtainStyledAttributes(atts, MomentResources.GradImageView);
            attrs.getDrawable(MomentResources.GradImageView_beginImage);
            attrs.getDrawable(MomentResources.GradImageView_endImage);

        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            if (attrs != null) attrs.recycle();
        }
    }
}
