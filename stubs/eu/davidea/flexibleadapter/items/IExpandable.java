package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

/**
 * Stand-in for the FlexibleAdapter library (not served): an item that expands into
 * sub-items.
 */
public interface IExpandable<VH extends RecyclerView.ViewHolder, S extends IFlexible> extends IFlexible<VH> {
    /** Whether the sub-items show. */
    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** The sub-items. */
    List<S> getSubItems();

    /** The nesting level: 0 at the top. */
    int getExpansionLevel();
}
