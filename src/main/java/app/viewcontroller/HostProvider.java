/*
 * Controller exposing a ControllerHost; upward host lookups stop at the nearest one.
 */
package app.viewcontroller;

import android.app.Activity;

public interface HostProvider {
    ControllerHost getHost2();
    Activity getActivity();
}
