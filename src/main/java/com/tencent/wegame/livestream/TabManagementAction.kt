/*
 * Names the user actions of tab editing, from entering edit mode through reordering to finishing.
 */
package com.tencent.wegame.livestream

import androidx.annotation.Keep

@Keep
enum class TabManagementAction {
    click_edit_btn,
    longclick_to_enter_edit, drag_my_to_reorder, move_my_to_other, move_other_to_my, click_done_btn;
}
