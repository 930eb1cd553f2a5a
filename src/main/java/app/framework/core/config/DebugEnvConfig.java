package app.framework.core.config;

import java.io.File;

/**
 * The debug environment setting that start sets up (DebugConfigInitTask): whether debug is on and
 * the config file it reads, under the app's root folder.
 */
public class DebugEnvConfig {
    public static final DebugEnvConfig instance = new DebugEnvConfig();

    private boolean debug;
    private File configFile;

    public void setup(boolean debug, String configFileName, String rootDir) {
        this.debug = debug;
        this.configFile = new File(rootDir, configFileName);
    }
}
