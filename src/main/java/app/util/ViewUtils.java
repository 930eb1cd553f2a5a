package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places views: into a container, in another view's place, shown or gone.
 */
public class ViewUtils {
    /**
     * Puts view into container, taking it from any parent it had.
     */
    public static void addViewTo(View view, View container) {
        detach(view);
        ((ViewGroup) container).addView(view);
    }

    /**
     * Puts newView where oldView stands in oldView's parent, with oldView's layout params.
     */
    public static void replaceView(View newView, View oldView) {
        ViewGroup parent = (ViewGroup) oldView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(oldView);
        ViewGroup.LayoutParams params = oldView.getLayoutParams();
        parent.removeViewAt(index);
        detach(newView);
        if (params != null) {
            parent.addView(newView, index, params);
        } else {
            parent.addView(newView, index);
        }
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
