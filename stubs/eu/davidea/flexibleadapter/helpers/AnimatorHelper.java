package eu.davidea.flexibleadapter.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import java.util.List;

/** Stand-in for the FlexibleAdapter library (not served): its row animators. */
public final class AnimatorHelper {
    private AnimatorHelper() { }

    /** Adds a fade-in of the view from the given alpha. */
    public static void alphaAnimator(List<Animator> animators, View view, float alphaFrom) {
        view.setAlpha(alphaFrom);
        animators.add(ObjectAnimator.ofFloat(view, "alpha", alphaFrom, 1f));
    }
}
