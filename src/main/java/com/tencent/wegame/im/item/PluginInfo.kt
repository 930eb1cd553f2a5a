/*
 * Describes one bottom-panel plugin: a label, an icon and a jump intent.
 */
package com.tencent.wegame.im.item

interface PluginInfo {
    val name: String
    val iconUrl: String
    val jumpIntent: String
}
