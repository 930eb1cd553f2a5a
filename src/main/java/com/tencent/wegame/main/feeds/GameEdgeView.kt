/*
 * Custom view that draws a cubic Bezier shape and a vertical column of text whose horizontal
 * position follows scrollX through a sigmoid curve. drawText stores the curve value in
 * currentTextRight and picks the label by comparing it with edgeThreshold. When the
 * TouchStateListener release arrives, onReleased checks that same stored value: past the threshold
 * it opens a page through OpenSDK, reports an event and fires the optional EventTrigger. The
 * release therefore acts on whatever the most recent draw computed.
 */
package com.tencent.wegame.main.feeds

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.view.TouchStateListener
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import java.util.Properties
import kotlin.math.exp
import com.tencent.privaza.main.feeds.FeedsStringIds

class GameEdgeView : View, TouchStateListener {
    /**
     * Text offset from the most recent drawText call; onReleased compares it against
     * edgeThreshold.
     */
    private var currentTextRight = 0.0
    private var scrollX = 0f
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var edgeThreshold = 0f
    private var charHeight = 0f

    private val textPaint: Paint = Paint()
    private var edgePaint: Paint = Paint()
    private var edgePath: Path = Path()
    private var startPoint: PointF = PointF()
    private var endPoint: PointF = PointF()
    private var controlPoint1: PointF = PointF()
    private var controlPoint2: PointF = PointF()

    private var text: String

    private var eventTrigger: EventTrigger? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        text = AppUtils.getString(FeedsStringIds.game_edge_view)
    }

    // Sigmoid-shaped horizontal offset of the text, growing with the drag distance
    private val textRight: Double
        get() {
            // Example: viewWidth 100 gives a threshold of 220. At scrollX 165 the ratio is 0.75,
            // the exponent becomes -(6 - 6) = 0, and y = 1 / 1.5 ≈ 0.667, so the offset is about
            // 66.7. The result climbs toward viewWidth as the drag grows, and zero or negative
            // scrollX returns 0.
            val threshold = viewWidth * 2.2f
            if (scrollX <= 0) {
                return 0.0
            }
            val y = 1.0 / (1.0 + 0.5 * exp(-(8 * (scrollX * 1.0 / threshold) - 6)))
            return y * viewWidth
        }

    override fun onReleased() {
        // Nothing happens unless the last drawn offset passed the threshold. The context must be
        // an Activity or the cast throws.
        if (currentTextRight > edgeThreshold) {
            OpenSDK.peekInstance()
                .handle(
                    context as Activity,
                    "${context.resources.getString(FeedsStringIds.app_page_scheme)}://game_zone_entrance_list"
                )
            // The event is reported only after the page has been handed to OpenSDK, with a from
            // property of 1.
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                ContextHolder.getApplicationContext(),
                "01002004",
                Properties().apply { put("from", 1) }
            )
            // The listener runs last, after navigation and reporting.
            eventTrigger?.trigger()
        }
    }

    fun getOnEventTrigger(): EventTrigger? {
        return eventTrigger
    }

    fun setOnEventTrigger(eventTrigger: EventTrigger?) {
        this.eventTrigger = eventTrigger
    }

    /**
     * The path is cleared and rebuilt from the start, control and end points on every draw, and
     * the text is drawn on top of it.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        edgePaint.color = Color.parseColor("#80efaf03")

        edgePath.reset()
        edgePath.moveTo(startPoint.x, startPoint.y)
        edgePath.cubicTo(
            controlPoint1.x,
            controlPoint1.y,
            controlPoint2.x,
            controlPoint2.y,
            endPoint.x,
            endPoint.y
        )

        canvas?.drawPath(edgePath, edgePaint)

        drawText(canvas)
    }

    private fun drawText(canvas: Canvas?) {
        // The label changes as the drag crosses edgeThreshold, matching the check onReleased makes
        // later.
        currentTextRight = textRight
        if (currentTextRight > edgeThreshold) {
            text = AppUtils.getString(FeedsStringIds.game_edge_view)
        } else {
            text = AppUtils.getString(FeedsStringIds.all_txt)
        }

        // Characters are stacked one charHeight apart and centred in viewHeight. With viewHeight
        // 200, charHeight 20 and 4 characters, the margin is (200 - 80) / 2 = 60, giving baselines
        // at 80, 100, 120 and 140.
        var offsetY = charHeight
        val offsetX = (viewHeight - charHeight * text.length) / 2
        offsetY += offsetX

        for (char in text) {
            // Each character sits at scrollX minus the curve offset, so the text slides left as
            // the offset grows.
            canvas?.drawText(char.toString(), scrollX - currentTextRight.toFloat(), offsetY, textPaint)
            offsetY += charHeight
        }
    }

    /**
     * Callback run by onReleased after a release past the threshold.
     */
    interface EventTrigger {
        fun trigger()
    }
}
