/*
 * Initialization step that calls onInit on each ComponentInitializer in its item list, in list
 * order, with the step's context, and reports its name as ModuleInit.
 */
package com.tencent.wegame.core;

import app.framework.core.init.step.InitStep;
import app.init.ComponentInitializer;

import java.util.List;

class ModuleInitTask extends InitStep<List<ComponentInitializer>> {

    @Override
    protected void onExecute() {
        List<ComponentInitializer> list = getItems();
        for (ComponentInitializer item : list) {
            item.onInit(getContext());
        }
    }

    @Override
    public String getName() {
        return "ModuleInit";
    }
}
