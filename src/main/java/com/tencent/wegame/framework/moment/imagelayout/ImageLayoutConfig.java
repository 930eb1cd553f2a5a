/*
 * Holds the size calculators and the grid binder chosen for laying out images.
 */
package com.tencent.wegame.framework.moment.imagelayout;

public class ImageLayoutConfig {

    public SizeCalculator sizeCalculator;
    public RatioSizeCalculator ratioSizer;
    public GridLayoutBinder gridBinder;

}
