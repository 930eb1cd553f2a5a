/*
 * Stand-in for the runtime-permission library's request builder: setGrantedListener who hears the granted
 * permissions, setDeniedListener who hears the denied ones, request(activity, permissions, rationale) asks.
 * The stand-in asks no one: each permission counts as it stands now (Robolectric grants what a test grants).
 */
package f.q.a;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    /** Hears the permissions asked for and those granted, once all are granted. */
    public interface GrantedListener {
        void onGranted(String[] permissions, String[] granted);
    }

    /** Hears the permissions that are denied. */
    public interface DeniedListener {
        void onDenied(String[] denied);
    }

    private GrantedListener grantedCallback;
    private DeniedListener deniedCallback;

    public PermissionRequest setGrantedListener(GrantedListener callback) {
        grantedCallback = callback;
        return this;
    }

    public PermissionRequest setDeniedListener(DeniedListener callback) {
        deniedCallback = callback;
        return this;
    }

    public void request(FragmentActivity activity, String[] permissions, String rationale) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity == null || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (grantedCallback != null) {
                grantedCallback.onGranted(permissions, permissions);
            }
        } else if (deniedCallback != null) {
            deniedCallback.onDenied(denied.toArray(new String[0]));
        }
    }
}
