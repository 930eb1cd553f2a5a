package com.tencent.wegame.utils.accessibility

/** The accessibility entries the app offers, each with its icon and title; none is defined, so AccessibilityController lists none. */
enum class AccessibilityType(private val drawableRes: Int, private val titleText: String) {
    ;

    fun drawable(): Int = drawableRes

    fun title(): String = titleText
}
