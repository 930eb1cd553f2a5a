package com.tencent.wegame.core;

import android.content.Context;

import java.util.List;

import app.framework.core.config.DebugEnvConfig;
import app.init.ComponentInitializer;

/**
 * Sets up the process's core (CoreInitTask: app ids, logging, storage root, share helper; then the
 * debug env config), then initializes the app's modules in the order given, so each registers its
 * services.
 */
public class ModuleRegistry {

    public static void registerModules(Context context, List<ComponentInitializer> modules) {
        new CoreInitTask().run(context, null);
        new DebugConfigInitTask().run(context, DebugEnvConfig.instance);
        new ModuleInitTask().run(context, modules);
    }
}
