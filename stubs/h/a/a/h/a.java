package h.a.a.h;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import java.util.List;

/** Stand-in for the FlexibleAdapter library (not served): its row animators (AnimatorHelper). */
public final class a {
    private a() { }

    /** Adds a fade-in of the view from the given alpha. */
    public static void b(List<Animator> animators, View view, float alphaFrom) {
        view.setAlpha(alphaFrom);
        animators.add(ObjectAnimator.ofFloat(view, "alpha", alphaFrom, 1f));
    }
}
