package h.a.b;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import h.a.a.b_2;

/**
 * Stand-in for the FlexibleAdapter library (not served): a row holder that knows its adapter
 * (ContentViewHolder).
 */
public class c extends RecyclerView.ViewHolder {
    protected final b_2 adapter;

    public c(View view, b_2 adapter) {
        super(view);
        this.adapter = adapter;
    }
}
