/*
 * A selectable option; its name is the text each selector row shows.
 */
package com.tencent.wegame.moment.views

interface OptionItem {
    val name:String
}
