package eu.davidea.flexibleadapter.common;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stand-in for the FlexibleAdapter library (not served): a vertical linear layout manager
 * (smooth scrolling is the platform's own).
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
