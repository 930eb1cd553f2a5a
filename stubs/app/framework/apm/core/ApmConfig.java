package app.framework.apm.core;

import java.util.Properties;

/** Stand-in for the APM SDK's configuration (the SDK can't be had): what the app provides to it. */
public class ApmConfig {
    public interface Provider {
        int getAppId();

        String getPrimaryKey();

        String getSecondaryKey();

        int getVersionCode();

        String getVersionName();

        long getUserIdValue();

        void trackEvent(String tag, Properties props);

        void onInit();
    }
}
