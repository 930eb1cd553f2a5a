package h.a.a.i;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the FlexibleAdapter library (not served): the base of a flexible list item
 * (AbstractFlexibleItem), which keeps its selectable, draggable and swipeable flags.
 */
public abstract class a<VH extends RecyclerView.ViewHolder> implements d_2<VH> {
    private boolean selectable = true;
    private boolean draggable;
    private boolean swipeable;

    public boolean isSelectable() { return selectable; }

    public void setSelectable(boolean selectable) { this.selectable = selectable; }

    /** Sets whether the row can be dragged. */
    public void a(boolean draggable) { this.draggable = draggable; }

    /** Sets whether the row can be swiped. */
    public void c(boolean swipeable) { this.swipeable = swipeable; }

    @Override
    public boolean a(d_2 newItem) { return true; }
}
