package foundation.runtime.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Identifiers of this installation.
 */
public class DeviceIdUtils {

    /** An id made once for this installation and kept in its preferences. */
    public static String getUniqueId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    /**
     * The hardware device id, which apps may no longer read on current Android versions: null, so callers
     * use ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return null;
    }
}
