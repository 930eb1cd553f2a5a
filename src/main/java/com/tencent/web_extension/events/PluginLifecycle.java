/*
 * Hooks a plugin receives when it is initialised and when it is destroyed.
 */
package com.tencent.web_extension.events;

public interface PluginLifecycle {
    void onInit();
    void onDestroy();
}
