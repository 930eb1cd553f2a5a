/*
 * Independent helpers with no shared state, used by the live-stream code for list comparison, view
 * geometry, day boundaries, confirmation dialogs and bitmap cropping. Each function works only on
 * its arguments and returns or shows its result at once.
 */
package com.tencent.privaza.livestream

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.dialog.DialogBuilder
import java.util.ArrayList
import java.util.Calendar

/**
 * Sizes that differ give false and record nothing. Because all stops at the first false, at most
 * one index is added: comparing [1, 2, 3] with [1, 5, 6] returns false and records only 1. The
 * default list is dropped, so pass your own list to read the index.
 */
fun<T> equalsRecordingMismatches(
    left: List<T>,
    right: List<T>,
    mismatchIndexes: MutableList<Int> = ArrayList()
): Boolean {

    return if (left.size == right.size) {
        left.withIndex().all {
            val result = right[it.index] == it.value
            if (!result) {
                mismatchIndexes.add(it.index)
            }
            result
        }
    } else false

}

/**
 * The same comparison called on the left list: left.equalsRecordingMismatches(right).
 */
@JvmName("equalsRecordingMismatchesOf")
fun <T> List<T>.equalsRecordingMismatches(right: List<T>, mismatchIndexes: MutableList<Int> = ArrayList()): Boolean =
    equalsRecordingMismatches(this, right, mismatchIndexes)

/**
 * Root must be an ancestor of this view. Each step adds a top that is relative to the parent, so a
 * view at top 10 inside a parent at top 40 directly under root gives 50.
 */
fun View.getTopOffsetWithin(root: View): Int {
    return if (this.parent != root)
        this.top + (this.parent as View).getTopOffsetWithin(root)
    else this.top
}

/**
 * Gives the epoch millis of local midnight, in the default time zone, for the day that contains
 * the given second.
 */
fun getDayStartMillis(timeInSecond: Int): Long {
    val calendar = Calendar.getInstance().apply {
        // Widening to Long before multiplying avoids Int overflow, since seconds near 2^31 times
        // 1000 exceed the Int range.
        timeInMillis = timeInSecond.toLong() * 1000
        set(
            Calendar.HOUR_OF_DAY,
            0
        )
        set(Calendar.SECOND, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return calendar.timeInMillis
}

/**
 * The negative button only dismisses. The positive button dismisses before it runs onPositive.
 */
fun showConfirmDialog(
    context: Context,
    msg: String,
    negativeBtnText: String,
    positiveBtnText: String,
    onPositive: () -> Unit
) {
    val dialog = DialogBuilder(context)
    dialog.setMessage(msg)
    dialog.setNegativeText(negativeBtnText)
    dialog.setNegativeListener(
        DialogInterface.OnClickListener { _, _ ->
            dialog.dismiss()
        }
    )
    dialog.setPositiveText(positiveBtnText)
    dialog.setPositiveListener(DialogInterface.OnClickListener { _, _ ->
        dialog.dismiss()
        onPositive()
    })
    dialog.show()
}

/**
 * Scales the whole of src to targetWidth by targetHeight in a bitmap taken from the pool, then
 * makes every row from top downward transparent. Ownership of the returned bitmap passes to the
 * caller.
 */
fun drawIntoPool(
    src: Bitmap,
    targetWidth: Int,
    targetHeight: Int,
    top: Float,
    pool: BitmapPool = Glide.get(ContextHolder.getApplicationContext()).bitmapPool
): Bitmap {
    val postDraw = pool.get(
        targetWidth,
        targetHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(postDraw)
    canvas.drawBitmap(
        src,
        Rect(0, 0, src.width, src.height),
        Rect(0, 0, targetWidth, targetHeight), null
    )
    val paint = Paint()
    // CLEAR makes the pixels under the shape fully transparent instead of painting a colour over
    // them.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    canvas.drawRect(
        0f,
        top,
        targetWidth.toFloat(),
        targetHeight.toFloat(),
        paint
    )
    return postDraw

}
