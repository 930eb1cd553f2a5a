package app.base.util.device;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels of the device's screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
