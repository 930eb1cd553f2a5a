package app.framework.apm.core;

import android.app.Application;

/**
 * Stand-in for the APM SDK's reporter (the SDK can't be had): keeps the app's provider; attaching it to the
 * application tells the provider it is set up. Performance data goes nowhere.
 */
public class ApmReporter {
    private static ApmReporter instance;
    private final ApmConfig.Provider provider;

    private ApmReporter(ApmConfig.Provider provider) {
        this.provider = provider;
    }

    public static ApmReporter init(ApmConfig.Provider provider) {
        instance = new ApmReporter(provider);
        return instance;
    }

    public static ApmConfig.Provider getProvider() {
        return instance == null ? null : instance.provider;
    }

    public void attach(Application application) {
        provider.onInit();
    }
}
