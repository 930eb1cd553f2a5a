/*
 * Value holder pairing a drawable id with a title; data class equality compares both.
 */
package com.tencent.wegame.utils.accessibility

data class AccessibilityItem(
    private var drawable: Int,
    private var title: String
)
