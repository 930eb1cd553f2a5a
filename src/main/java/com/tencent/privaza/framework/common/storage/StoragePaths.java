/*
 * Builds the app's folder paths under external storage, as a base of
 * <root>/tencent/<ResourceConfig.tag>/ with subfolders appended to it. The paths are computed at
 * class load, and setExternalStorage recomputes the base and every subfolder from a new root.
 * Getters create their folder on demand through ensureDir and return "" when it cannot be made.
 */
package com.tencent.privaza.framework.common.storage;

import android.os.Environment;

import com.tencent.privaza.framework.resource.ResourceConfig;

import java.io.File;

public class StoragePaths {
    
    public static String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String appDir = "tencent";
    /**
     * The trailing separator lets subfolders be appended directly, e.g. "/sdcard" and tag T give
     * "/sdcard/tencent/T/log".
     */
    public static String baseDir = externalStorage + File.separator + appDir + File.separator + ResourceConfig.tag + File.separator;
    private static String logDir = baseDir + "log";
    private static String configDir = baseDir + "config";
    private static String jsonDir = baseDir + "json";
    private static String sdsDir = baseDir + "sds";
    private static String tempDir = baseDir + "temp/default";
    private static String mapDir = baseDir + "map";
    private static String bundlesDir = baseDir + "bundles";
    private static String mediaDir = baseDir + "media";
    private static String crashLogDir = baseDir + "crashlog";
    
    static {
        // Constructing File objects does not touch the disk; folders are only created when a
        // getter runs ensureDir.
        File[] dirs = {
            new File(baseDir), new File(logDir), new File(configDir), new File(tempDir), new File(jsonDir), new File(mapDir),
            new File(mediaDir), new File(crashLogDir)
        };
    }

    public static String getTempDir() {
       return ensureDir(tempDir);
    }

    /**
     * Recomputes the base and all nine subfolder fields from the new root, so getters called
     * afterwards use it. The cache folder follows too, because it is derived from baseDir at call
     * time.
     */
    public static void setExternalStorage(String externalStorage) {
        StoragePaths.externalStorage = externalStorage;
        baseDir = StoragePaths.externalStorage + File.separator + appDir + File.separator + ResourceConfig.tag + File.separator;
        logDir = baseDir + "log";
        configDir = baseDir + "config";
        jsonDir = baseDir + "json";
        sdsDir = baseDir + "sds";
        // This is a nested path; mkdirs creates both levels.
        tempDir = baseDir + "temp/default";
        mapDir = baseDir + "map";
        bundlesDir = baseDir + "bundles";
        mediaDir = baseDir + "media";
        crashLogDir = baseDir + "crashlog";
    }

    /**
     * An existing path, even a plain file, is returned unchanged. mkdirs creates any missing
     * parents. On failure the caller gets "" and must check for it.
     */
    private static String ensureDir(String dir) {
        File dirFile = new File(dir);
        if(!dirFile.exists()) {
            if(!dirFile.mkdirs()) {
                return "";
            }
        }
        return dir;
    }

    /** The app's own folder, where files the user keeps (saved photos) go. */
    public static String getRootPath() {
       // getPath drops the trailing separator, so "/sdcard/tencent/T/" is returned as
       // "/sdcard/tencent/T".
       return ensureDir(new File(baseDir).getPath());
    }

    public static String getMediaDir() {
       return ensureDir(mediaDir);
    }

    /** The folder for files made on the way (compressed videos, covers), under baseDir. */
    public static String getCacheDirPath() {
       // The cache folder has no field; it is rebuilt from baseDir on each call.
       return ensureDir(baseDir + "cache");
    }

}
