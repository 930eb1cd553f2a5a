package app.framework.core.config;

import android.os.Environment;

import java.io.File;

/**
 * The app's own folder on external storage: its name under the storage root is set at start
 * (CoreInitTask), and getRootDir gives the folder.
 */
public class PathHelper {
    public static final PathHelper instance = new PathHelper();

    private String rootDirName = "";

    public void setRootDirName(String rootDirName) {
        this.rootDirName = rootDirName;
    }

    public static String getRootDir() {
        return new File(Environment.getExternalStorageDirectory(), instance.rootDirName).getAbsolutePath();
    }
}
