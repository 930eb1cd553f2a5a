package h.a.a.i;

import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

/**
 * Stand-in for the FlexibleAdapter library (not served): an item that expands into sub-items
 * (IExpandable).
 */
public interface b_2<VH extends RecyclerView.ViewHolder, S extends d_2> extends d_2<VH> {
    /** Whether the sub-items show. */
    boolean c();

    void d(boolean expanded);

    /** The sub-items. */
    List<S> h();

    /** The nesting level: 0 at the top. */
    int i();
}
