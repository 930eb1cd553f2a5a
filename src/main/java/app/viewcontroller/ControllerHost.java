/*
 * Host behind a controller tree: activity, root view, type, and which lifecycle stages are
 * allowed.
 */
package app.viewcontroller;

import android.app.Activity;
import android.view.View;

public interface ControllerHost {
    Activity getActivity();

    boolean isStartable();

    boolean isCreatable();

    HostType getHostType();

    View getView2();

    boolean isResumable();
}
