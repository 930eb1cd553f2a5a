/*
 * Holds one Boolean, fixed at construction and read through value.
 */
package com.tencent.wegame.publish.flags

class FlagWrapper(val value: Boolean)
