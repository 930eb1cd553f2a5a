package h.a.a.i;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the FlexibleAdapter library (not served): a section header item (IHeader). */
public interface e_2<VH extends RecyclerView.ViewHolder> extends d_2<VH> {
}
