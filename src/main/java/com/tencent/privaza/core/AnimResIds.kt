package com.tencent.privaza.core

import com.gta.free.cheats.mod.R

/** The bottom sheets' animations: the sheet sliding up and down, and its window's open style. */
object AnimResIds {
    val view_anim_translate_up = R.anim.view_anim_translate_up
    val view_anim_translate_down = R.anim.view_anim_translate_down
    val activity_dialog_open = R.style.activity_dialog_open
}
