package h.a.a.i;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import h.a.a.b_2;
import java.util.List;

/**
 * Stand-in for the FlexibleAdapter library (eu.davidea flexible-adapter, not served), under the
 * shortened names the app calls: an item of a flexible list (IFlexible).
 */
public interface d_2<VH extends RecyclerView.ViewHolder> {
    /** The layout the item's row inflates; also its view type. */
    int d();

    /** Makes the row's holder for an inflated view. */
    VH a(View view, b_2<d_2> adapter);

    /** Binds the item into its holder. */
    void a(b_2<d_2> adapter, VH holder, int position, List<Object> payloads);

    /** Whether a refreshed list must rebind this row in place of the new item. */
    boolean a(d_2 newItem);
}
