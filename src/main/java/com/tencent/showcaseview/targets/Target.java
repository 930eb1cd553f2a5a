package com.tencent.showcaseview.targets;

import android.graphics.Point;

/**
 * What a showcase points at: its centre on the screen.
 */
public interface Target {
    Point getPoint();
}
