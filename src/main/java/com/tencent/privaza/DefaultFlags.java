/*
 * Holds a shared false default flag and a second constant that references it.
 */
package com.tencent.privaza;

public final class DefaultFlags {

    public static final Boolean DEFAULT_FLAG = false;

    public static final Boolean DEFAULT_FLAG_COPY = DEFAULT_FLAG;
}
