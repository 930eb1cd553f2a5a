package h.a.b;

import android.animation.Animator;
import android.view.View;
import h.a.a.b_2;
import java.util.List;

/**
 * Stand-in for the FlexibleAdapter library (not served): a clickable row holder
 * (FlexibleViewHolder); a click goes to the adapter's row-click listener.
 */
public class c_2 extends c implements View.OnClickListener {

    public c_2(View view, b_2 adapter) {
        super(view, adapter);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position != -1) {
            adapter.onItemClick(view, position);
        }
    }

    /** The elevation the row takes while activated. */
    public float R() { return 0f; }

    /** Adds the animators the row runs when it scrolls in. */
    public void a(List<Animator> animators, int position, boolean isForward) { }
}
