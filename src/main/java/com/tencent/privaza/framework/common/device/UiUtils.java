package com.tencent.privaza.framework.common.device;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.init.ComponentInitializer;
import app.log2.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UiUtils {

    /**
     * Edge mode values for use with the {@link #interpolate(float, float[], float[], EdgeMode)} methods.
     */
    public enum EdgeMode {
        /**
         * Values less (greater) than the domain's min (max) will be mapped to the range's min (max).
         */
        CLAMP,

        /**
         * Values less (greater) than the domain's min (max) will be identity mapped to the output value
         */
        IDENTITY,

        /**
         * Values less (greater) than the domain's min (max) will be mapped through the extended y = mx + b
         */
        EXTEND
    }

    /**
     * Returns low when x is below it and high when x is above it. If low > high the result is
     * always low, e.g. clamp(5, 3, 1) = 3.
     */
    public static  float clamp(float x, float low, float high) {
        return Math.max(low, Math.min(x, high));
    }

    /**
     * Calls the public constructor matching ConType with para. Any failure (class not found, no
     * such constructor, the constructor throwing) is logged and yields null, so callers must check
     * for null.
     */
    public static Object createObject(String className, Class<?>[] ConType, Object... para)
    {
        try {
            Class clazz = Class.forName(className);
            Logger.debug("Utils", "clazz found:" + clazz);
            Object obj = null;
            Constructor<?>  con = clazz.getConstructor(ConType);
            obj = con.newInstance(para);
            return  obj;
        }catch (Exception e)
        {
            Logger.error("Utils", "Utils.getObject class" + className + "  error msg:"+e);
            return  null;
        }


    }



    /**
     * Same as createObject but cast to T. The cast is unchecked, so a class that is not a T fails
     * only where the caller uses the result.
     */
    public static <T extends ComponentInitializer> T createInstance(String className, Class<?>[] ConType, Object... para)
    {
            try {
                Class clazz = Class.forName(className);
                Logger.debug("Utils", "clazz found:" + clazz);
                Object obj = null;
                Constructor<?>  con = clazz.getConstructor(ConType);
                obj = con.newInstance(para);
                return  (T)obj;
            }catch (Exception e)
            {
                Logger.error("Utils", "Utils.getObject class" + className + "  error msg:"+e);
                return  null;
            }

    }

    public  static  int  getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    /**
     * Given domain bounds [x0, x1], range bounds [y0, y1], find y value linearly interplated for the
     * x-value interp.  Interp is not required to be on [x0, x1].  This is equivalent to a straight
     * line drawn between (x0, y0) and (x1, y1) evaluated at interp.
     * <p/>
     * For extrapolation outside the bounds of (x0, y0) and (x1, y1), the passed edgeMode determines
     * the method of extrapolation.
     */
    /**
     * Where value lies in region [r0, r1]: 0 at r0 and 1 at r1, past either end as edgeMode says; out, when it
     * has a slot, receives the same.
     */
    public static float computeRegionWithEdge(float value, float[] region, float[] out, EdgeMode edgeMode) {
        float position = interpolate(value, region, new float[]{0f, 1f}, edgeMode);
        if (out != null && out.length > 0) {
            out[0] = position;
        }
        return position;
    }

    public static float interpolate(float interp, float[] domain, float[] range, EdgeMode edgeMode) {
        return interpolate(interp, domain, range, edgeMode, edgeMode);
    }

    /**
     * Given domain bounds [x0, x1], range bounds [y0, y1], find y value linearly interplated for the
     * x-value interp.  Interp is not required to be on [x0, x1].  This is equivalent to a straight
     * line drawn between (x0, y0) and (x1, y1) evaluated at interp.
     * <p/>
     * For extrapolation outside the bounds of (x0, y0) and (x1, y1), the passed edgeMode determines
     * the method of extrapolation for values less than x0 and greater than x1 separately.
     */
    public static float interpolate(float interp, float[] domain, float[] range,
                                    EdgeMode mapLessThanEdge, EdgeMode mapGreaterThanEdge) {
        // domain and range must each hold at least two elements; only the first two are read.
        final float y0 = range[0];
        final float y1 = range[1];
        final float x0 = domain[0];
        final float x1 = domain[1];

        //Linear interpolation y value:
        final float y1My0Distance = y1 - y0;
        // When x0 equals x1 this divisor is zero, so the float result is infinite or NaN. Only a
        // CLAMP or IDENTITY edge outside the domain avoids returning it.
        final float x1Mx0Distance = x1 - x0;
        final float interpMx0Distance = interp - x0;

        // Example: domain [0, 10], range [100, 200]. interp 5 gives 100 + 100 * 5 / 10 = 150, and
        // interp 15 gives 250, which EXTEND returns as is.
        final float result = y0 + (y1My0Distance * interpMx0Distance / x1Mx0Distance);

        // If result is out of bounds, check edge modes.  Either return edge value for clamp,
        // the interp value for identity or extrapolated result for extrapolate.
        switch (computeRegion(interp, domain)) {
            // interp lies before x0, measured in the domain's own direction.
            case -1:
                if (mapLessThanEdge == EdgeMode.CLAMP) {
                    return range[0];
                } else if (mapLessThanEdge == EdgeMode.IDENTITY) {
                    return interp;
                } else /* mapLessThanEdge == EdgeMode.EXTEND */ {
                    return result;
                }
            case 0:
                return result;
            case 1:
                if (mapGreaterThanEdge == EdgeMode.CLAMP) {
                    return range[1];
                } else if (mapGreaterThanEdge == EdgeMode.IDENTITY) {
                    return interp;
                } else /* mapGreaterThanEdge == EdgeMode.EXTEND */ {
                    return result;
                }
            // Not reachable, since computeRegion only returns -1, 0 or 1.
            default:
                return result;
        }
    }

    /** Compute which region interpolant exists having bounds x0 and x1 */
    private static int computeRegion(float interpolant, float[] bounds) {
        final int result;
        // Both bounds are inclusive. With descending bounds [10, 0], interp 12 gives -1, -2 gives
        // 1 and 0..10 gives 0.
        if ((bounds[0])<=(bounds[1])) {
            if (interpolant < bounds[0]) {
                result = -1;
            } else if (interpolant > bounds[1]) {
                result = 1;
            } else {
                result = 0;
            }
        } else {
            // Descending bounds: values beyond bounds[0] lie before the domain
            if (interpolant > bounds[0]) {
                result = -1;
            } else if (interpolant < bounds[1]) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }



    /**
     * null means not yet tried, true means the last attempt worked, false means it failed. After a
     * failure the vendor path is never retried for the life of the process.
     */
    private static Boolean miuiDarkModeSupported;
    private static Boolean meizuDarkModeSupported;

    public static void setStatusBarDarkMode(boolean darkMode, Window window) {
        if (miuiDarkModeSupported == null || miuiDarkModeSupported) {
            //MIUI set dark text
            try {
                // Set before the attempt so that any exception below leaves it false.
                miuiDarkModeSupported = false;

                Class<? extends Window> clazz = window.getClass();
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }

                miuiDarkModeSupported = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs regardless of the MIUI outcome, so on any device both vendor paths may be tried.
        if (meizuDarkModeSupported == null || meizuDarkModeSupported) {
            try {
                meizuDarkModeSupported = false;

                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is a static field, hence the null receiver.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkMode) {
                    // Only this bit is set or cleared; the other bits already in meizuFlags are
                    // kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed field only takes effect once the attributes are handed back to the
                // window.
                window.setAttributes(lp);

                meizuDarkModeSupported = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // setSystemUiVisibility replaces the whole flag set. Any other system UI flags set earlier
        // on the decor view are dropped, and the non-dark branch clears the light-status-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android 6.0
            if (darkMode) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (darkMode) {
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }


    /**
     * 0 means not read yet.
     */
    private static float cachedStatusBarHeight;
    private static int readStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's internal dimension id by name. Any failure leaves the height
            // at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static float getStatusBarHeight(Context context) {
        // A failed read stores 0, which stays under this threshold, so the lookup is retried on
        // every call until it succeeds.
        if (cachedStatusBarHeight <= 0.1f) {
            cachedStatusBarHeight  = readStatusBarHeight(context);
        }

        return cachedStatusBarHeight;
    }
}
