package app.framework.base.config;

/**
 * The app's version as the application sets it at start (code and name).
 */
public class PackageConfig {
    public static int versionCode;
    public static String versionName;
}
