/*
 * Builds objects by reflection and measures how far a view's edges reach within an ancestor. The
 * creation helpers print failures and return null; the offset helpers climb getParent() until they
 * reach maxParent or a parent that is not a View.
 */
package com.tencent.privaza.datasource;

import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

class ViewUtils {

    /**
     * Uses the public no-argument constructor and returns null when it cannot be instantiated or
     * accessed.
     */
    static <T> T createInstance(Class<T> cls) {
        T result = null;

        try {
            result = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return result;
    }

    static <T> T createInstanceWithArgs(Class<T> clazz, Class<?>[] paramClasses, Object... params) {
        T result = null;
        do {
            try {
                Constructor<T> ctor = clazz.getConstructor(paramClasses);
                ctor.setAccessible(true);
                result = ctor.newInstance(params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } while (false);

        return result;
    }

    /**
     * Sums the tops from the outermost ancestor inward and returns the largest running sum. For
     * example, a view top of 10 under a parent top of 20 gives sums of 20 and then 30, so it
     * returns 30.
     */
    public static int getMaxTopOffset(View view, View maxParent) {
        List<Integer> tops = new ArrayList<>();

        tops.add(view.getTop());

        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != maxParent) {
            tops.add(((View) parent).getTop());
            parent = parent.getParent();
        }

        int acc = 0;
        int max = Integer.MIN_VALUE;
        for (int i = tops.size() - 1; i >= 0; --i) {
            acc += tops.get(i);
            max = Math.max(max, acc);
        }

        return max;
    }

    /**
     * Each entry is the space below a child inside its parent, and the largest running sum from
     * the outermost entry is returned. For example, gaps of 20 and 50 give 50 and then 70. When
     * the view's direct parent is maxParent, it returns Integer.MIN_VALUE.
     */
    public static int getMaxBottomOffset(View view, View maxParent) {
        List<Integer> bottoms = new ArrayList<>();

        int lastBottom = view.getBottom();
        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != maxParent) {
            bottoms.add(((View) parent).getHeight() - lastBottom);

            lastBottom = ((View) parent).getBottom();
            parent = parent.getParent();
        }

        int acc = 0;
        int max = Integer.MIN_VALUE;
        for (int i = bottoms.size() - 1; i >= 0; --i) {
            acc += bottoms.get(i);
            max = Math.max(max, acc);
        }

        return max;
    }
}
