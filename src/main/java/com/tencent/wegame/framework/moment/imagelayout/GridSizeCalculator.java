/*
 * Computes one cell size for an image grid. A single image fills maxWidth, with its height
 * following the image's aspect ratio within limits, while several images get square cells three to
 * a row. maxWidth is checked against fixed bounds first, and a zero count or dimension returns the
 * default square.
 */
package com.tencent.wegame.framework.moment.imagelayout;

import com.tencent.wegame.framework.moment.display.DimenUtil;
import com.tencent.wegame.framework.moment.value.ViewSize;

public class GridSizeCalculator implements SizeCalculator{
    private static final int defaultSize = DimenUtil.toPixels(117f);
    static {
        DimenUtil.toPixels(117f);
    }
    private static final int minSize = DimenUtil.toPixels(120f);
    private static final int maxSize = DimenUtil.toPixels(208f);
    private static final int minWidth = DimenUtil.toPixels(101f);
    private static final int minHeight = DimenUtil.toPixels(103f);
    private static final int maxHeight = DimenUtil.toPixels(180f);

    @Override
    public ViewSize calculate(int count, int width, int height, int maxWidth, int margin) {
        validate(maxWidth);

        ViewSize viewSize = new ViewSize(defaultSize, defaultSize);
        if (width == 0 || height == 0 || count == 0){
            return viewSize;
        }

        if (count == 1){
            viewSize = fitSize(width, height, maxWidth);
        }else if (count > 1){
            // For example, maxWidth 1000 and margin 10 give (1000 - 20) / 3 = 326 px per side,
            // truncated.
            float unitLength = (maxWidth - margin * 2) * 1.0f / 3;
            viewSize.width = (int) unitLength;
            viewSize.height = (int) unitLength;
        }

        return viewSize;
    }

    private ViewSize fitSize(int sw, int sh, int max){

        int maxBase = max;

        int minBase = maxBase / 2;

        int maxHeight = minBase * 3;

        int realWidth = maxBase;
        // The height is then clamped to between half and one and a half times the width; max 600
        // with a 100x400 image gives 2400, clamped to 900.
        int realHeight = (int) (sh * 1.0f / sw * maxBase);

        if(realHeight < minBase){
            realHeight = minBase;
        }
        if (realHeight > maxHeight){
            realHeight = maxHeight;
        }

        return new ViewSize(realWidth, realHeight);
    }

    private void validate(int maxWidth){

        // Any maxWidth below maxSize throws, so callers must pass at least that value.
        if (maxWidth < maxSize || maxWidth < minWidth || maxWidth < defaultSize){
            throw new RuntimeException("maxWidth invalidate");
        }

        if (maxSize <= minSize
        || maxHeight <= minHeight){
            throw new RuntimeException("max or min size invalidate");
        }
    }


}
