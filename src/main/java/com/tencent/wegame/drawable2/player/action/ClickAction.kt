package com.tencent.wegame.drawable2.player.action

/**
 * What a tap on the player's controls asks the player to do.
 */
enum class ClickAction {
    BACK_CLICK,
    BACK_CLICK_ON_FULLSCREEN,
    MORE_CLICK,
    SET_DANMU,
    SHOW_CONTROLLER,
    HIDE_CONTROLLER
}
