package eu.davidea.flexibleadapter.common;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the FlexibleAdapter library (not served): its item decoration, which adds no divider or offset until it is given one; the app gives none.
 */
public class FlexibleItemDecoration extends RecyclerView.ItemDecoration {
    public FlexibleItemDecoration(Context context) { }
}
