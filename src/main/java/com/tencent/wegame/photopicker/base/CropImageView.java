/*
 * A crop view that lays out a frame of ratio cropWidth:cropHeight centred in the view. The image
 * is scaled to cover that frame, and drags move the image while keeping the frame covered.
 * layoutImage computes frame and imageBounds from the view size and runs on setDrawable and on
 * size changes. onDraw paints the image, a shade outside the frame and the frame border.
 * getCropImage redraws the framed region into a bitmap of the crop size.
 */
package com.tencent.wegame.photopicker.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image under a centred crop frame of the given width-to-height ratio; the image covers
 * the frame and is dragged to choose what the frame holds. getCropImage gives the framed part at
 * the requested crop size.
 */
public class CropImageView extends View {

    private Drawable drawable;
    private int cropWidth;
    private int cropHeight;
    /**
     * The crop frame in view coordinates, centred and as large as fits.
     */
    private final Rect frame = new Rect();
    /**
     * Where the scaled image is drawn; moved by drags and always at least as large as frame.
     */
    private final Rect imageBounds = new Rect();
    private float lastX;
    private float lastY;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black drawn over everything outside the frame.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        // Before the view is laid out its size is 0, so layoutImage falls back to the crop size;
        // onSizeChanged lays out again with the real size.
        layoutImage(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(w, h);
    }

    private void layoutImage(int width, int height) {
        // Nothing to lay out until an image and a positive crop size are set.
        if (drawable == null || cropWidth <= 0 || cropHeight <= 0) {
            return;
        }
        if (width <= 0 || height <= 0) {
            // Without a view size the frame equals the crop size, which is what getCropImage falls
            // back on if called before layout.
            width = cropWidth;
            height = cropHeight;
        }
        // Largest scale that fits the ratio. Example: view 1080x1920 with crop 300x400 gives
        // min(3.6, 4.8) = 3.6, so the frame is 1080x1440, from y 240 to 1680.
        float frameScale = Math.min((float) width / cropWidth, (float) height / cropHeight);
        int frameWidth = Math.round(cropWidth * frameScale);
        int frameHeight = Math.round(cropHeight * frameScale);
        frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
        // A drawable with no intrinsic size reports -1, so the size is clamped to 1 to keep the
        // division positive.
        int imageWidth = Math.max(1, drawable.getIntrinsicWidth());
        int imageHeight = Math.max(1, drawable.getIntrinsicHeight());
        // The larger ratio makes the image cover the frame. Example: a 2000x1000 image in a
        // 1080x1440 frame gives max(0.54, 1.44) = 1.44, so it is 2880x1440, centred, with left at
        // -900.
        float imageScale = Math.max((float) frame.width() / imageWidth, (float) frame.height() / imageHeight);
        int scaledWidth = Math.round(imageWidth * imageScale);
        int scaledHeight = Math.round(imageHeight * imageScale);
        int left = frame.centerX() - scaledWidth / 2;
        int top = frame.centerY() - scaledHeight / 2;
        imageBounds.set(left, top, left + scaledWidth, top + scaledHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The distance since the last event, not since the down, so each move applies only
                // its own step.
                int dx = Math.round(event.getX() - lastX);
                int dy = Math.round(event.getY() - lastY);
                // The image keeps covering the frame.
                dx = Math.max(frame.right - imageBounds.right, Math.min(frame.left - imageBounds.left, dx));
                dy = Math.max(frame.bottom - imageBounds.bottom, Math.min(frame.top - imageBounds.top, dy));
                imageBounds.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            // Other actions are consumed too, so the drag stays with this view.
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        // Bounds are set again on each draw because getCropImage uses the same drawable.
        drawable.setBounds(imageBounds);
        drawable.draw(canvas);
        // Four rectangles cover the areas above, below, left and right of the frame without
        // overlapping, so the shade is even.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * The part of the image inside the frame, cropWidth x cropHeight pixels; null before an image
     * is set.
     */
    public Bitmap getCropImage() {
        if (drawable == null || cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        // An empty frame means layoutImage never ran with an image, for example when the view has
        // not been laid out; laying out here then falls back to the crop size.
        if (frame.isEmpty()) {
            layoutImage(getWidth(), getHeight());
        }
        Bitmap result = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Maps frame pixels to output pixels. For example, a 1080-wide frame with cropWidth 300
        // scales by about 0.278. The same factor is used for height, since the frame keeps the
        // crop ratio up to rounding.
        float scale = (float) cropWidth / frame.width();
        canvas.scale(scale, scale);
        // Applied after scale, so it acts first on drawn points. The frame's top-left then lands
        // at the bitmap's origin, and everything outside the frame falls off the bitmap.
        canvas.translate(-frame.left, -frame.top);
        drawable.setBounds(imageBounds);
        drawable.draw(canvas);
        return result;
    }
}
