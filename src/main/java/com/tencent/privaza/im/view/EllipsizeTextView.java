/*
 * Trims a multi-line text view so its last allowed line ends in "...", doing the work just before
 * each draw. On API 16 and up, ellipsizeLastLine checks the current layout against the max line
 * count and keeps the text up to the end of the last allowed line. If that line leaves room, it
 * appends "..." at once; otherwise it drops trailing characters one at a time until the line plus
 * "..." fits inside the padding. The trimmed text replaces the view's text through setText.
 */
package com.tencent.privaza.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.log2.Logger;

public class EllipsizeTextView extends AppCompatTextView {

    /**
     * One shared logger for all instances, used for the measurement dump in ellipsizeLastLine.
     */
    static Logger.TagLogger logger = new Logger.TagLogger("EllipsizeTextView", "EllipsizeTextView");

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Works on the layout built by the last measure, so it expects getLayout() to be set, as it is
     * by the time onDraw runs.
     */
    private void ellipsizeLastLine() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){

            Layout layout = getLayout();
            // Text that already fits in the allowed lines is left as is.
            if (layout.getLineCount() <= getMaxLines()) {
                return;
            }

            CharSequence maxText = getText();
            float ellipsizeWidth = getPaint().measureText("...");
            // Usable row width inside the padding; for example, a width of 300 with padding 10 on
            // each side gives 280, and a "..." of 15 leaves 265.
            int realRowWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            float remainWidth = realRowWidth - ellipsizeWidth;

            int maxLineStart = layout.getLineStart(getMaxLines() - 1);
            int maxLineEnd = layout.getLineEnd(getMaxLines() - 1);

            // Keeps everything from the start of the text through the end of the last allowed line
            // and drops the rest; the builder's spans come from the source text.
            SpannableStringBuilder maxTextBuilder = new SpannableStringBuilder(maxText, 0, maxLineEnd);
            // Width of the last allowed line alone, not of the whole kept text.
            float maxLineRealWidth = Layout.getDesiredWidth(maxTextBuilder, maxLineStart, maxLineEnd, getPaint());

            logger.log("onDraw >> maxTextBuilder=" + maxTextBuilder +
                    "\n,maxLineStart=" + maxLineStart +",maxLineEnd=" + maxLineEnd + ",maxLineRealWidth=" + maxLineRealWidth +
                    ",remainWidth=" + remainWidth + ",realRowWidth=" + realRowWidth + ",ellipsizeWidth=" + ellipsizeWidth +
                    ", layout.getLineCount()=" + layout.getLineCount() + ",getMaxLines()=" + getMaxLines()
            );

            //已经在范围内
            if (maxLineRealWidth <= (remainWidth - ellipsizeWidth)) {
                // A short last line may end in a line break; drop it so "..." stays on this line.
                if (maxLineEnd > maxLineStart && maxTextBuilder.charAt(maxLineEnd - 1) == '\n') {
                    maxTextBuilder.delete(maxLineEnd - 1, maxLineEnd);
                }
                maxTextBuilder.append("...");
                setText(maxTextBuilder);
                return;
            }

            while (true) {
                // The length check stops the loop once the whole last line has been removed, so it
                // never eats into earlier lines.
                if (maxLineRealWidth <= remainWidth || maxTextBuilder.length() <= maxLineStart) {
                    break;
                } else {
                    //删除末尾的文字
                    maxTextBuilder = maxTextBuilder.delete(maxTextBuilder.length() - 1, maxTextBuilder.length());
                    maxLineRealWidth = Layout.getDesiredWidth(maxTextBuilder, maxLineStart, maxTextBuilder.length(), getPaint());
                }
            }
            //添加ellipsize
            maxTextBuilder.append("...");
            // Replaces the view's text, so later layouts see the trimmed string.
            setText(maxTextBuilder);
        }
    }


    /**
     * These three overrides only pass through to the superclass; all trimming happens in onDraw.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before super.onDraw, so each draw first checks the current layout against the line
        // limit.
        ellipsizeLastLine();
        super.onDraw(canvas);
    }


}
