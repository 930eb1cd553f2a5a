package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the FlexibleAdapter library (not served): a section header item. */
public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
