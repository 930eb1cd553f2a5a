package com.tencent.wegame.core.cleanup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets go of a destroyed page's views, so nothing that outlives the page keeps them and their images alive.
 */
public class ActivityCleaner {

    public static void clean(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).removeAllViews();
        }
    }
}
