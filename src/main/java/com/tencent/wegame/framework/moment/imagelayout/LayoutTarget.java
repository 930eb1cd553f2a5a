/*
 * Empty marker interface; LinearImageLayout is one type implementing it.
 */
package com.tencent.wegame.framework.moment.imagelayout;

public interface LayoutTarget {

}
