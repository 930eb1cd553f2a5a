/*
 * The controller turns the fragment's create, resume, pause and user-visible-hint steps into
 * onVisibleToUserChanged calls on its Callback, and passes a hint change on to those child
 * fragments that themselves implement Callback. A child asked to show while its parent's hint is
 * false keeps a waiting flag and has its own hint lowered. When the parent later turns visible,
 * each waiting child gets its flag cleared and its hint set back to true. When the parent turns
 * invisible, each child with its hint still true is marked waiting and lowered.
 */
package com.tencent.privaza.visibility;

import androidx.fragment.app.Fragment;

/**
 * Keeps a fragment's visibility to the user: visible while it is resumed, shown (user-visible hint) and its
 * parent fragment is visible too. A child shown inside a hidden parent waits, and becomes visible with it.
 */
public class UserVisibleController {

    public interface Callback {
        boolean isWaitingShowToUser();

        void setWaitingShowToUser(boolean waitingShowToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInvisibleCallback);

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);
    }

    private final Fragment fragment;
    private final Callback callback;
    private boolean waiting;

    public UserVisibleController(Fragment fragment, Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isUserVisible() {
        // All four must hold: a fragment that is resumed and has its hint but was hidden, or whose
        // parent's hint is false, counts as not visible.
        return fragment.isResumed() && fragment.getUserVisibleHint() && !fragment.isHidden() && isParentVisible();
    }

    private boolean isParentVisible() {
        Fragment parent = fragment.getParentFragment();
        // A fragment with no parent counts its parent as visible; only the parent's hint is read,
        // not whether the parent is resumed or hidden.
        return parent == null || parent.getUserVisibleHint();
    }

    /** A fragment shown inside a parent that isn't shown waits for its parent. */
    public void onHostCreated() {
        if (fragment.getUserVisibleHint() && !isParentVisible()) {
            waiting = true;
            // The hint is lowered through the callback so that isUserVisible stays false while the
            // parent is hidden; the parent's setUserVisible(true) raises it again.
            callback.callSuperSetUserVisibleHint(false);
        }
    }

    public void onHostResumed() {
        if (isUserVisible()) {
            // A resumed fragment that fails any isUserVisible check, such as one behind a hidden
            // parent, is not reported.
            callback.onVisibleToUserChanged(true, false);
        }
    }

    public void onHostPaused() {
        // On pause only the hint is checked, so a fragment that had the hint reports invisible
        // even if it was also hidden.
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    public void setUserVisible(boolean visible) {
        if (visible && !isParentVisible()) {
            waiting = true;
            callback.callSuperSetUserVisibleHint(false);
            return;
        }
        // Before the fragment is resumed the change is not reported here; onHostResumed reports it
        // once the fragment resumes and is visible.
        if (fragment.isResumed()) {
            callback.onVisibleToUserChanged(visible, true);
        }
        // The child fragment manager is read only for a fragment that is added to its host.
        if (!fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (!(child instanceof Callback)) {
                continue;
            }
            Callback childCallback = (Callback) child;
            // Example: parent hidden, child with hint true; the parent's setUserVisible(false)
            // marks the child waiting and lowers its hint. Later setUserVisible(true) clears the
            // flag and sets the hint again. A child that never had the hint is not waiting, so it
            // stays hidden.
            if (visible && childCallback.isWaitingShowToUser()) {
                childCallback.setWaitingShowToUser(false);
                child.setUserVisibleHint(true);
            } else if (!visible && child.getUserVisibleHint()) {
                childCallback.setWaitingShowToUser(true);
                child.setUserVisibleHint(false);
            }
        }
    }
}
