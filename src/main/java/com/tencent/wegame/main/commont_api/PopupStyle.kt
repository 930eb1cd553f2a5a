/*
 * The two ways CommentPanel.show can present the panel; ACTIVITY is the default.
 */
package com.tencent.wegame.main.commont_api

/**
 * value is a plain constructor parameter, not a property, so the 1 or 2 cannot be read back.
 */
enum class PopupStyle(value: Int) {
    ACTIVITY(1),
    DIALOG(2)
}
