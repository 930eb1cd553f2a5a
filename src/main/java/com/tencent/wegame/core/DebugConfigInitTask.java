/*
 * Configures the injected DebugEnvConfig with the debug environment off, passing "debug.cfg" and
 * the PathHelper root directory, and logs that choice.
 */
package com.tencent.wegame.core;

import app.framework.core.config.DebugEnvConfig;
import app.framework.core.config.PathHelper;
import app.framework.core.init.step.InitStep;
import app.log2.Logger;

class DebugConfigInitTask extends InitStep<DebugEnvConfig>  {

    @Override
    protected void execute() {
        getTarget().setup(false, "debug.cfg", PathHelper.getRootDir());
        Logger.debug("DebugConfig", "set env:false");
    }

    @Override
    public String getName() {
        return "DebugConfig Init";
    }

}
