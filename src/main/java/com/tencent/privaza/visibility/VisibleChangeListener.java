/*
 * Contract for receiving a fragment's visible and invisible transitions.
 */
package com.tencent.privaza.visibility;

import androidx.fragment.app.Fragment;

public interface VisibleChangeListener {
    void onVisible(Fragment fragment);

    void onInVisible(Fragment fragment);
}
