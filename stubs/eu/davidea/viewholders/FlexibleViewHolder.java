package eu.davidea.viewholders;

import android.animation.Animator;
import android.view.View;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import java.util.List;

/**
 * Stand-in for the FlexibleAdapter library (not served): a clickable row holder; a
 * click goes to the adapter's row-click listener.
 */
public class FlexibleViewHolder extends ContentViewHolder implements View.OnClickListener {

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position != -1) {
            adapter.dispatchItemClick(view, position);
        }
    }

    /** The elevation the row takes while activated. */
    public float getActivationElevation() { return 0f; }

    /** Adds the animators the row runs when it scrolls in. */
    public void scrollAnimators(List<Animator> animators, int position, boolean isForward) { }
}
