/*
 * Stand-in for the runtime-permission library's request builder, under the names the app calls:
 * a(g_2) who hears the granted permissions, a(f_2) who hears the denied ones, a(activity, permissions, rationale)
 * asks. The stand-in asks no one: each permission counts as it stands now (Robolectric grants what a test grants).
 */
package f.q.a;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    /** Hears the permissions asked for and those granted, once all are granted. */
    public interface g_2 {
        void a(String[] permissions, String[] granted);
    }

    /** Hears the permissions that are denied. */
    public interface f_2 {
        void a(String[] denied);
    }

    private g_2 grantedCallback;
    private f_2 deniedCallback;

    public b_2 a(g_2 callback) {
        grantedCallback = callback;
        return this;
    }

    public b_2 a(f_2 callback) {
        deniedCallback = callback;
        return this;
    }

    public void a(FragmentActivity activity, String[] permissions, String rationale) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity == null || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (grantedCallback != null) {
                grantedCallback.a(permissions, permissions);
            }
        } else if (deniedCallback != null) {
            deniedCallback.a(denied.toArray(new String[0]));
        }
    }
}
