/*
 * Global mutable settings; until assigned they are false, 0 and null.
 */
package com.tencent.privaza.framework.resource;

public class ResourceConfig {
    public static boolean enabled;

    public static int minSize;

    public static int maxSize;

    public static int retryCount;

    public static String tag;
}
