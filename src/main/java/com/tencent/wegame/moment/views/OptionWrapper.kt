/*
 * Pairs an option with the selected flag that decides its check mark.
 */
package com.tencent.wegame.moment.views

data class OptionWrapper(val option: OptionItem,var selected:Boolean) {
}
