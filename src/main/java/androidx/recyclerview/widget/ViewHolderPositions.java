package androidx.recyclerview.widget;

/**
 * Sets a view holder's adapter position, which the list library keeps package-private: the endless banner's
 * wrapper binds an item under its real index and gives the holder back its position in the wrapper.
 */
public final class ViewHolderPositions {

    private ViewHolderPositions() {
    }

    public static void setPosition(RecyclerView.ViewHolder holder, int position) {
        holder.mPosition = position;
    }
}
