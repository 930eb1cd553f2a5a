package app.base.util.device;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent sizes to pixels of the device's screen. The calls without a
 * context use the system's display metrics.
 */
public class DensityUtils {

    private static int statusBarHeightDp;

    /**
     * Sets the status bar height, in dp, that getStatusBarHeight gives when the system names none.
     */
    public static void init(int statusBarHeightDp) {
        DensityUtils.statusBarHeightDp = statusBarHeightDp;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    /** dp in pixels by the given context's display. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dp2px(context, statusBarHeightDp);
    }
}
