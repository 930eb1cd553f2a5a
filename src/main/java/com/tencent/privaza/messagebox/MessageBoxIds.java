/*
 * Holds three int constants; message_box is assigned in the static block, so it is not inlined.
 */
package com.tencent.privaza.messagebox;

public final class MessageBoxIds {
    public static final int message_box;
    public static final int provider_paths = 2131886083;
    public static final int util_code_provider_paths = 2131886084;

    static {
        message_box = 2131886081;
    }
}
