/*
 * Stand-in for the app's helper that lives in the recycler library's package: it sets a holder's
 * position, a field the library keeps package-private (the banner's wrapper adapter uses it).
 */
package androidx.recyclerview.widget;

public final class ViewHolderPositions {
    private ViewHolderPositions() {
    }

    public static void setPosition(RecyclerView.ViewHolder holder, int position) {
        holder.mPosition = position;
    }
}
