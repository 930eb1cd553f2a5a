package com.tencent.wegame.framework.moment.imagelayout;

/**
 * Empty marker interface; SizeScaler is one type implementing it.
 */
public interface SizeAdjuster {

}
