/*
 * Sizes images within a width and height limit set through the Builder. A single image is scaled
 * so its longer side equals the matching limit, and several images get square cells sized three to
 * a row. A zero count or dimension returns the limit size itself.
 */
package com.tencent.wegame.framework.moment.imagelayout;

import com.tencent.wegame.framework.moment.display.DimenUtil;
import com.tencent.wegame.framework.moment.value.ViewSize;

public class RatioSizeCalculator implements SizeCalculator {
    private int limitWidth = 0;
    private int limitHeight = 0;

    @Override
    public ViewSize calculate(int count, int sw, int sh, int mw, int margin) {
        ViewSize viewSize = new ViewSize(limitWidth, limitHeight);
        if (sw == 0 || sh == 0 || count == 0) {
            return viewSize;
        }

        if (count == 1) {
            viewSize = fitToRatio(sw, sh);
        } else if (count > 1) {
            // For example, mw 900 and margin 15 give (900 - 30) / 3 = 290 px per side.
            float unitLength = (mw - margin * 2) * 1.0f / 3;
            viewSize.width = (int) unitLength;
            viewSize.height = (int) unitLength;
        }

        return viewSize;
    }

    public static class Builder {
        private int limitWidth = DimenUtil.dp2px(140f);
        private int limitHeight = DimenUtil.dp2px(140f);

        public Builder setLimitHeight(int limitHeight) {
            this.limitHeight = limitHeight;
            return this;
        }

        public Builder setLimitWidth(int limitWidth) {
            this.limitWidth = limitWidth;
            return this;
        }

        public RatioSizeCalculator build() {
            // Limits must be positive; the defaults are 140 dp converted by dp2px.
            if (limitWidth <= 0 || limitHeight <= 0) {
                throw new RuntimeException("limit size error, mLimitWidth = " + limitWidth + ", mLimitHeight = " + limitHeight);
            }
            return new RatioSizeCalculator(this);
        }
    }

    /**
     * Private, so instances come only from Builder.build() after its check.
     */
    private RatioSizeCalculator(Builder builder) {
        limitWidth = builder.limitWidth;
        limitHeight = builder.limitHeight;
    }


    private ViewSize fitToRatio(int sw, int sh) {

        float ratio = sw * 1.0f / sh;
        int resultW, resultH;
        // Wide image: 400x200 with limitWidth 280 gives 280x140.
        if (ratio > 1) {
            int[] result = ImageViewFactory.computeSize(sw, sh, limitWidth);
            resultW = result[0];
            resultH = result[1];
            //宽很大
        } else if (ratio < 1) {
            // Tall image: the arguments are swapped so computeSize scales the height; 200x400 with
            // limitHeight 280 gives 140x280.
            int[] result = ImageViewFactory.computeSize(sh, sw, limitHeight);
            resultW = result[1];
            resultH = result[0];
        } else {
            // Square images take the smaller limit on both sides.
            resultW = Math.min(limitWidth, limitHeight);
            resultH = resultW;
        }

        return new ViewSize(resultW, resultH);
    }

}
