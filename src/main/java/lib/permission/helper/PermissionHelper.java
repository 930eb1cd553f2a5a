/*
 * Decides between an immediate answer and a fragment-driven request, then sorts the system's
 * answer for the listeners. When nothing is missing, request passes the whole array to deliver as
 * already granted. Otherwise it posts to the main looper to add a framework RequestFragment,
 * passing this helper and the permissions through its fields. The fragment asks in onStart, clears
 * those fields when the answer comes, removes itself and hands the raw results to deliver. deliver
 * splits them into granted, denied and never-ask-again lists and calls the listeners in a fixed
 * order.
 */
package lib.permission.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for a page: request() answers at once when every permission is already
 * granted, else asks the system through a headless fragment added to the activity and answers
 * when the user has decided. Listeners: granted (with what was not granted), denied, one result
 * listener that hears every outcome, and never-ask-again for permissions the user blocked.
 */
public class PermissionHelper {

    public interface OnGrantedListener {
        void onGranted(String[] permissions, String[] deniedPermissions);
    }

    public interface OnDeniedListener {
        void onDenied(String[] permissions);
    }

    public interface ResultListener {
        void onResult(String[] deniedPermissions, String[] deniedWithNeverAskAgainPermissions);
    }

    public interface NeverAskAgainListener {
        void onNeverAskAgain(String[] deniedWithAskNeverAgainPermission);
    }

    private static final String FRAGMENT_TAG = "lib.permission.helper.request";
    private static final int REQUEST_CODE = 0x5e1;

    private OnGrantedListener onGrantedListener;
    private OnDeniedListener onDeniedListener;
    private ResultListener resultListener;
    private NeverAskAgainListener neverAskAgainListener;

    public void setOnGrantedListener(OnGrantedListener listener) {
        this.onGrantedListener = listener;
    }

    public void setOnDeniedListener(OnDeniedListener listener) {
        this.onDeniedListener = listener;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void setNeverAskAgainListener(NeverAskAgainListener listener) {
        this.neverAskAgainListener = listener;
    }

    /**
     * rationale: text to explain the request; the callers pass null and none is shown.
     */
    public void request(final Activity activity, final String[] permissions, String rationale) {
        // missing only decides whether to ask. The fragment is given the full array, including
        // permissions already granted.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // The empty results array is not read, because a non-null grantedWithoutAsking takes
            // the first branch in deliver.
            deliver(activity, permissions, new int[0], permissions);
            return;
        }
        // The fragment is added later on the main thread, so request returns before anything is
        // asked.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // For a finishing activity nothing is asked and no listener is ever called.
                if (activity.isFinishing()) {
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                // The fields are set directly. A fragment the system recreates has them null, so
                // it asks nothing and its answer is dropped at the helper check.
                fragment.helper = PermissionHelper.this;
                fragment.permissions = permissions;
                FragmentManager manager = activity.getFragmentManager();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        });
    }

    private void deliver(Activity activity, String[] asked, int[] results, String[] grantedWithoutAsking) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> neverAskAgain = new ArrayList<>();
        if (grantedWithoutAsking != null) {
            for (String permission : grantedWithoutAsking) {
                granted.add(permission);
            }
        } else {
            for (int i = 0; i < asked.length; i++) {
                // A result array shorter than asked counts the missing entries as denied.
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                    // A denied permission for which the system would not show a rationale goes to
                    // the never-ask-again list. For [CAMERA] denied with the box ticked, both
                    // denied and neverAskAgain hold CAMERA.
                    if (!activity.shouldShowRequestPermissionRationale(asked[i])) {
                        neverAskAgain.add(asked[i]);
                    }
                }
            }
        }
        String[] deniedArray = denied.toArray(new String[0]);
        String[] neverArray = neverAskAgain.toArray(new String[0]);
        // The result listener hears every outcome first, even a full grant, which gives it two
        // empty arrays.
        if (resultListener != null) {
            resultListener.onResult(deniedArray, neverArray);
        }
        // The granted listener runs only when nothing was denied, so the denied array it receives
        // is always empty.
        if (denied.isEmpty()) {
            if (onGrantedListener != null) {
                onGrantedListener.onGranted(granted.toArray(new String[0]), deniedArray);
            }
        } else {
            if (onDeniedListener != null) {
                onDeniedListener.onDenied(deniedArray);
            }
            // Runs after the denied listener and only if some permission is blocked.
            if (!neverAskAgain.isEmpty() && neverAskAgainListener != null) {
                neverAskAgainListener.onNeverAskAgain(neverArray);
            }
        }
    }

    /**
     * Asks the system for the permissions once it is attached and hands the answer back.
     */
    public static class RequestFragment extends Fragment {
        PermissionHelper helper;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            // Once helper is cleared, a repeated or foreign result is ignored, so deliver runs at
            // most once per fragment.
            if (requestCode != REQUEST_CODE || helper == null) {
                return;
            }
            Activity activity = getActivity();
            PermissionHelper owner = helper;
            // The fragment's fields are cleared before delivering, and the local owner keeps the
            // helper for this one call.
            helper = null;
            permissions = null;
            // If the fragment is already detached, it stays added and no listener hears the
            // answer.
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                owner.deliver(activity, asked, grantResults, null);
            }
        }
    }
}
