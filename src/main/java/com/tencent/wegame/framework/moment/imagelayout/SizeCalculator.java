package com.tencent.wegame.framework.moment.imagelayout;

import com.tencent.wegame.framework.moment.value.ViewSize;

/**
 * Contract that turns image count, source size, width limit and margin into a view size.
 */
public interface SizeCalculator {

    ViewSize calculate(int count, int sw, int sh, int maxWidth, int margin);

}
