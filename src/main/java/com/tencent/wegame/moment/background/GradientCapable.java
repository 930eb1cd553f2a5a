package com.tencent.wegame.moment.background;

/**
 * A view that reads a gradient from its attributes (GradImageView's begin and end images,
 * GradTextView's and MomentTabLayout's begin and end colours). The views implement no member of
 * it: it only marks them.
 */
public interface GradientCapable {
}
