/*
 * A null path counts as missing instead of throwing.
 */
package com.tencent.wegame.core.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
