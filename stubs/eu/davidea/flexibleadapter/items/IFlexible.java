package eu.davidea.flexibleadapter.items;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import java.util.List;

/**
 * Stand-in for the FlexibleAdapter library (eu.davidea flexible-adapter, not served): an item of
 * a flexible list.
 */
public interface IFlexible<VH extends RecyclerView.ViewHolder> {
    /** The layout the item's row inflates; also its view type. */
    int getLayoutRes();

    /** Makes the row's holder for an inflated view. */
    VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter);

    /** Binds the item into its holder. */
    void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads);

    /** Whether a refreshed list must rebind this row in place of the new item. */
    boolean shouldNotifyChange(IFlexible newItem);
}
