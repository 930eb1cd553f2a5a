package h.a.b;

import android.view.View;

/**
 * Stand-in for the FlexibleAdapter library (not served): the holder of an expandable row
 * (ExpandableViewHolder); a click expands or collapses the row's sub-items.
 */
public class b_2 extends c_2 {
    private boolean fullSpan;

    public b_2(View view, h.a.a.b_2 adapter, boolean stickyHeader) {
        super(view, adapter);
    }

    /** Whether a click on the row expands or collapses it. */
    public boolean Y() { return true; }

    /** Sets whether the row spans the whole width in a grid. */
    public void b(boolean fullSpan) { this.fullSpan = fullSpan; }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position != -1 && Y()) {
            adapter.toggle(position);
        }
        super.onClick(view);
    }
}
