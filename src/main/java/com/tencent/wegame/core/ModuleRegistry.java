package com.tencent.wegame.core;

import android.content.Context;

import java.util.List;

import app.init.ComponentInitializer;

/**
 * Initializes the app's modules at start, in the order given, so each registers its services.
 */
public class ModuleRegistry {

    public static void registerModules(Context context, List<ComponentInitializer> modules) {
        new ModuleInitTask().run(context, modules);
    }
}
