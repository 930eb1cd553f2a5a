/*
 * Resolves the indicator's appearance: gap, gravity, four margins, and the focus and unfocus
 * drawables. Defaults are a 6dp gap, 16dp margins, bottom-center gravity and built-in icons. When
 * an AttributeSet is given, each value is overridden by its BannerRecyclerView attribute. Both
 * drawables get bounds at their intrinsic size, so the decoration only has to translate the canvas
 * to draw them.
 */
package com.tencent.wegame.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tencent.privaza.res.DrawableIds;
import com.tencent.wegame.x.ResourceIds;

public class BannerIndicatorStyle {

    public final int gap;
    public final int gravity;

    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;

    public final Drawable focusDrawable;
    public final Drawable unfocusDrawable;

    public BannerIndicatorStyle(Context context, AttributeSet attrs) {
        int gap = dpToPx(context, 6);
        int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        int marginLeft = dpToPx(context, 16);
        int marginTop = dpToPx(context, 16);
        int marginRight = dpToPx(context, 16);
        int marginBottom = dpToPx(context, 16);

        int focusIcon = DrawableIds.icon_brv_ic_focus;
        int unfocusIcon = DrawableIds.icon_brv_ic_unfocus;

        // With null attrs, as in a view built in code, all defaults are kept.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.BannerRecyclerView);

            gap = a.getDimensionPixelSize(ResourceIds.BannerRecyclerView_brv_ic_gap, gap);
            // Gravity is read as a plain int, so combined Gravity flags such as
            // CENTER_HORIZONTAL|BOTTOM pass through unchanged.
            gravity = a.getInt(ResourceIds.BannerRecyclerView_brv_ic_gravity, gravity);

            marginLeft = a.getDimensionPixelSize(ResourceIds.BannerRecyclerView_brv_ic_margin_left, marginLeft);
            marginTop = a.getDimensionPixelSize(ResourceIds.BannerRecyclerView_brv_ic_margin_top, marginTop);
            marginRight = a.getDimensionPixelSize(ResourceIds.BannerRecyclerView_brv_ic_margin_right, marginRight);
            marginBottom = a.getDimensionPixelSize(ResourceIds.BannerRecyclerView_brv_ic_margin_bottom, marginBottom);

            focusIcon = a.getResourceId(ResourceIds.BannerRecyclerView_brv_ic_focus, focusIcon);
            unfocusIcon = a.getResourceId(ResourceIds.BannerRecyclerView_brv_ic_unfocus, unfocusIcon);
            a.recycle();
        }

        this.gap = gap;
        this.gravity = gravity;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;

        this.focusDrawable = context.getResources().getDrawable(focusIcon);
        // Bounds at the origin with intrinsic size; BannerIndicatorDecoration relies on this and
        // only translates to position them.
        this.focusDrawable.setBounds(0, 0, focusDrawable.getIntrinsicWidth(), focusDrawable.getIntrinsicHeight());
        this.unfocusDrawable = context.getResources().getDrawable(unfocusIcon);
        this.unfocusDrawable.setBounds(0, 0, unfocusDrawable.getIntrinsicWidth(), unfocusDrawable.getIntrinsicHeight());
    }

    /**
     * Rounds to the nearest pixel: 6dp at density 2.75 is 16.5 + 0.5, which truncates to 17.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
