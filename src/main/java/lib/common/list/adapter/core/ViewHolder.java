package lib.common.list.adapter.core;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row's views; looked-up child views are kept, so a row finds each id once.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    /** Shows or hides the row's view of that id (View.VISIBLE, INVISIBLE or GONE). */
    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }
}
