/*
 * Generic host interface with no members; BaseFeedsFragment implements it with Any.
 */
package com.tencent.wegame.feeds

interface FeedsHost<T> {
}
