package eu.davidea.viewholders;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Stand-in for the FlexibleAdapter library (not served): a row holder that knows its
 * adapter and whether it spans a grid's width.
 */
public class ContentViewHolder extends RecyclerView.ViewHolder {
    protected final FlexibleAdapter adapter;
    private boolean fullSpan;

    public ContentViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }

    /** Sets whether the row spans the whole width in a grid. */
    public void setFullSpan(boolean fullSpan) { this.fullSpan = fullSpan; }
}
