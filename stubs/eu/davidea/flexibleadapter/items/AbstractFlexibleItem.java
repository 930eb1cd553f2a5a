package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the FlexibleAdapter library (not served): the base of a flexible list item,
 * which keeps its selectable, draggable and swipeable flags.
 */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {
    private boolean selectable = true;
    private boolean draggable;
    private boolean swipeable;

    public boolean isSelectable() { return selectable; }

    public void setSelectable(boolean selectable) { this.selectable = selectable; }

    /** Sets whether the row can be dragged. */
    public void setDraggable(boolean draggable) { this.draggable = draggable; }

    /** Sets whether the row can be swiped. */
    public void setSwipeable(boolean swipeable) { this.swipeable = swipeable; }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) { return true; }
}
