/*
 * Reads and writes ValueAnimator's static sDurationScale through reflection, so that a process
 * whose animator duration scale is 0 has it put back to 1; ShareDialog2 calls
 * ensureAnimationsEnabled before it wires up its animations.
 */
package com.tencent.wegame.common.share;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

/**
 * 动画时长工具类
 */
public class AnimatorDurationHelper {

    /**
     * 获取Animator动画时长Field
     */
    private static Field getDurationScaleField() throws NoSuchFieldException {
        Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
        field.setAccessible(true);
        return field;
    }

    /**
     * 获取动画时长
     */
    private static float getDurationScale() {
        try {
            Field field = getDurationScaleField();
            return field.getFloat(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 marks a failed read; it never compares equal to 0, so ensureAnimationsEnabled then
        // leaves the scale alone.
        return -1;
    }

    /**
     * 重置动画时长为1
     */
    public static void resetDurationScale() {
        try {
            Field field = getDurationScaleField();
            field.setFloat(null, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果动画时长设为0，将其设为1
     */
    public static void ensureAnimationsEnabled() {
        boolean disabled = Float.compare(getDurationScale(), 0) == 0;
        if (disabled) {
            resetDurationScale();
        }
    }
}
