/*
 * Static helpers that change the window's status bar: its transparency, its background colour and
 * whether its icons are dark. setStatusBarDarkMode takes one of three routes: the standard
 * light-status-bar flag from API 23, a separate branch when isOppoRom matches, and otherwise
 * reflective attempts through setMiuiStatusBarDarkMode and setMeizuStatusBarDarkMode. Reflection
 * failures are caught and printed, and the boolean results say whether a route took effect.
 */
package com.tencent.wegame.core.appbase;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.tencent.privaza.framework.resource.ColorRes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static android.os.Build.VERSION.SDK_INT;

public final class StatusBarUtils {

    public static boolean setTranslucentStatus(Activity activity) {
        // Adds the translucent-status flag and returns true, so the boolean expressions below can
        // include it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return true;
    }

    /** The page's usual status bar: transparent, the content drawn beneath it. */
    public static void setup(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // Layout-fullscreen with layout-stable lets content draw under the status bar, and the bar
        // colour is cleared; below API 21 nothing changes.
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // LOLLIPOP
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // 5.0以下没法处理
    }

    public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (activity == null) {
            return false;
        }
        if (SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0以上设置状态栏字体颜色
            final View decorView = activity.getWindow().getDecorView();
            // Starts from the current flags, so only the light-status-bar bit is set or cleared
            // and the other bits are kept.
            int oldVisibility = decorView.getSystemUiVisibility();
            int newVisibility = oldVisibility;
            if (darkmode) {
                newVisibility = oldVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newVisibility = oldVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            decorView.setSystemUiVisibility(newVisibility);

            return true;
        } else if (isOppoRom()) {
            Window window = activity.getWindow();

            final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR_OPPO = 0x00000010;

            // This branch starts from 0, so it replaces the decor view's visibility flags instead
            // of adding to them.
            int oldVisibility = 0;
            int newVisibility = oldVisibility;

            if (darkmode) {
                newVisibility = oldVisibility | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR_OPPO;
            } else {
                newVisibility = 0x00190000;
            }

            window.getDecorView().setSystemUiVisibility(
                    oldVisibility | newVisibility);
            window.addFlags(0x80000000);
            window.setStatusBarColor(ContextCompat.getColor(activity, darkmode ? ColorRes.C3 : ColorRes.C7));
            // In dark mode the translucent flag is also added and the result is true; in light
            // mode the result is false.
            return darkmode && setTranslucentStatus(activity);
        } else {
            //其他版本尝试 Miui,Flyme
            boolean result = setMiuiStatusBarDarkMode(activity, darkmode);
            // The non-short-circuit | makes both reflective attempts run whatever the first
            // returns; in dark mode the result is true because setTranslucentStatus returns true.
            result = result | setMeizuStatusBarDarkMode(activity, darkmode);
            return result | (darkmode && setTranslucentStatus(activity));
        }
    }

    private static boolean isOppoRom() {
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getMethod("get", String.class);
            String value = (String) mtd.invoke(null, "ro.build.version.opporom");
            // The letters v and V are removed and only the first character is parsed, so "V3.0"
            // gives 3 and matches; a value that is empty or does not start with a digit throws,
            // which is caught and gives false.
            String newVersion = value.replaceAll("[vV]", "");
            String versionNo = newVersion.substring(0, 1);

            int versionNumber = Integer.parseInt(versionNo);
            if (versionNumber >= 3) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag comes from a static field found by name; setExtraFlags receives it as the
            // second argument in both cases, with either the flag or 0 as the first.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");

                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field and the flags from this window's attributes;
                // setAttributes writes the changed attributes back so that they take effect.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusFlag(Window window, boolean on) {
        // Does nothing below API 19; otherwise it sets or clears only the translucent-status bit
        // in the window flags.
        if (SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    /**
     * 设置状态栏的颜色
     *
     * @param color 颜色
     */
    public static void setStatusBarColor2(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared and system-bar backgrounds are enabled, because the
            // colour set by setStatusBarColor shows only when the window draws the bar background;
            // below API 21 nothing changes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

}
