/*
 * Test list row that fills its views from a PrefetchBean and times its own work. bind sets a
 * position label, loads a fixed image, copies the bean's texts into the comment row's children and
 * puts a random tail of a fixed string into another text, then logs and records how long that
 * took. onMeasure logs how long the base measure pass took. Both methods write the same three
 * timing fields.
 */
package com.tencent.wegame.moment.test

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.moment.display.DisplayUtil
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.wegame.framework.moment.metrics.PerfMonitor
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.PrefetchBean
import com.tencent.wegame.moment.fmmoment.MomentContext

import kotlin.random.Random

class PrefetchView : ConstraintLayout {

    /**
     * Start, end and elapsed System.nanoTime readings, shared by bind and onMeasure; each call
     * overwrites all three, so they hold only the latest timed call.
     */
    private var startTimeNanos = 0L
    private var endTimeNanos = 0L
    private var durationNanos = 0L

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var bean: PrefetchBean

    /**
     * With a fixed seed, every new instance draws the same sequence of offsets into randomSource.
     */
    val random = Random(47)

    fun bind(bean: PrefetchBean, i: Int) {
        startTimeNanos = System.nanoTime();
        this.bean = bean
        findViewById<TextView>(MomentViewIds.text_view).text = "position = $i"

        findViewById<ImageView>(MomentViewIds.image_view).let {
            ImageLoader.getLoader(context).load("https://images.example/vpic/0/c0878g7tupu.png/0").into(it)
        }

        val commentView = findViewById<LinearLayout>(MomentViewIds.comment_view)
        // Child i gets bean.textList[i], so textList needs at least childCount entries and every
        // child must be a TextView, or this throws.
        for (i in 0 until commentView.childCount) {
            (commentView.getChildAt(i) as TextView).text = bean.textList[i]
        }

        // nextInt(length) gives 0 to 14 here, so the text is never empty: offset 14 leaves just
        // the last character.
        findViewById<TextView>(MomentViewIds.content_text33).text = randomSource.substring(random.nextInt(randomSource.length))

        endTimeNanos = System.nanoTime();
        durationNanos = endTimeNanos - startTimeNanos;
        // Dividing nanoseconds by 1e6 logs milliseconds: 2,500,000 ns prints 2.5.
        FrameLogger.log("duration = ${durationNanos.toFloat() / 1e6f}")
        // The monitor gets the raw nanoseconds, not the millisecond value logged above.
        PerfMonitor.record(PerfMonitor.feedUpdateView, durationNanos)
    }

    /**
     * Although declared after bind, it is set during construction, so it is ready before any bind
     * call reads it.
     */
    private val randomSource = "dasdhjaksdhkjas"

    init {
        DisplayUtil.init()
    }

    fun bindMomentContext(momentContext: MomentContext) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        startTimeNanos = System.nanoTime();
        FrameLogger.log("22222")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        endTimeNanos = System.nanoTime();
        durationNanos = endTimeNanos - startTimeNanos;
        FrameLogger.log("measure duration = ${durationNanos.toFloat() / 1e6f}")
    }

}
