package eu.davidea.flexibleadapter.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import java.util.Locale;

/** Stand-in for the FlexibleAdapter library (not served): its text and size helpers. */
public final class FlexibleUtils {
    private FlexibleUtils() { }

    /** Sets the text with each match of the constraint, case aside, in the given colour. */
    public static void highlightText(TextView textView, String text, String constraint, int color) {
        if (text == null) text = "";
        if (constraint == null || constraint.isEmpty()) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String lower = text.toLowerCase(Locale.getDefault());
        String match = constraint.toLowerCase(Locale.getDefault());
        int start = lower.indexOf(match);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + match.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lower.indexOf(match, start + match.length());
        }
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /** Density-independent pixels in pixels. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
