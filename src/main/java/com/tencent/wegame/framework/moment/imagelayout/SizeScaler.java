package com.tencent.wegame.framework.moment.imagelayout;

import com.tencent.wegame.framework.moment.value.ViewSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a new list in which sizes at least 984 px wide are rescaled to maxWidth, keeping their
 * aspect ratio, while narrower sizes pass through as the same objects.
 */
public class SizeScaler implements SizeAdjuster {

    public List<ViewSize> scaleSizes(List<ViewSize> srcSizes, int maxWidth, int finalWidth) {

        List<ViewSize> retSizes = new ArrayList<>();
        for (int i=0; i < srcSizes.size(); i++){
            ViewSize size = srcSizes.get(i);
            int sw = size.width;
            int sh = size.height;
            // For example, with maxWidth 500, a 1000x500 size becomes 500x250, while 900x500 stays
            // as it is.
            if (sw < 984){
                retSizes.add(size);
                continue;
            }

            int[] result = ImageViewFactory.computeSize(sw, sh, maxWidth);
            retSizes.add(new ViewSize(result[0], result[1]));
        }

        return retSizes;
    }

}
