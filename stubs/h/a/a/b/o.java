package h.a.a.b;

import android.view.View;

/** Stand-in for the FlexibleAdapter library (not served): a row-click listener (OnItemClickListener). */
public interface o {
    /** A row was clicked; true when the click is taken. */
    boolean a(View view, int position);
}
