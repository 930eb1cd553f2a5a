package eu.davidea.viewholders;

import android.view.View;
import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Stand-in for the FlexibleAdapter library (not served): the holder of an expandable
 * row; a click expands or collapses the row's sub-items.
 */
public class ExpandableViewHolder extends FlexibleViewHolder {

    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter);
    }

    /** Whether a click on the row expands or collapses it. */
    public boolean isViewExpandableOnClick() { return true; }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position != -1 && isViewExpandableOnClick()) {
            adapter.toggleExpansion(position);
        }
        super.onClick(view);
    }
}
