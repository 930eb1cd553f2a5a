/*
 * Places tag views on concentric tracks around a circle and spins the whole container by setting
 * its rotation. bindAdapter must run before any tag call, and setTagAdapter must run before
 * setTagData, because setTagData creates one holder per visible slot from that adapter and then
 * binds the first tags. A main-thread Handler tick every timeInterval ms changes angleSpeed and
 * advances rotateAngle; after one full turn it also swaps tags inside a narrow angular window.
 * RouletteTouch drives manual turns through onManualStart, rotateTo and fling, and taps reach the
 * FloatManager click handler via onTouch and notifyTouchClick.
 */
package com.tencent.privaza.individual.header.roulette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import java.util.Collections

class RouletteLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnTouchListener {
    var rotateOneCycle = false

    private var touchListener: TouchManuallyListener? = null
    private var floatManager: FloatManager? = null

    /**
     * The child pressed last: onTouch sets it on ACTION_DOWN and notifyTouchClick clears it. It is
     * held weakly, so a removed child can still be collected.
     */
    private var touchedView: WeakReference<View>? = null
    private var baseRadius = 0f
    private lateinit var mTagAdapter: TagAdapter<*>

    // track相关
    private lateinit var mTrackAdapter: RouletteItemSet  //轨道适配器
    private var totalSlots = 0  //总展位
    private var visibleCount = 0    //可见展位
    /**
     * While true, onLayout returns at once; refreshRange clears it so newly bound children are
     * placed.
     */
    private var laidOut = false //布局状态

    // 旋转相关
    var rotateCount = 0L    //旋转时间计数
    /**
     * 1 after a positive fling, -1 after a negative one, and 0 once speed is back at the idle
     * value.
     */
    var direction = 0   //旋转方向
    var rotateAngle = 0.0   //旋转角度
    var autoRotate = false  //自动转动
    /**
     * rotateAngle at touch down; rotateTo adds the gesture's total to it.
     */
    var manuallyStart = 0.0  //手动起始角度

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Clears and then sets the anti-alias flag, so every child drawn in dispatchDraw is
     * anti-aliased whatever its own paint.
     */
    private val drawFilter = PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG)
    private val tagComparator = TagComparator()

    private var rouletteRect = RectF()
    private val imageUrls = ArrayList<String>()
    /**
     * Container bounds in parent coordinates, filled in place by updateLayoutSize; RouletteTouch
     * holds this same instance, so it sees every later update.
     */
    val layoutRect = Rect()

    var angleSpeed = 0f
    var timeInterval = 0L

    init {
        imageUrls.add("https://images.example/tag/1")
        imageUrls.add("https://images.example/tag/2")
        imageUrls.add("https://images.example/tag/3")
        imageUrls.add("https://images.example/tag/4")
        imageUrls.add("https://images.example/tag/5")
        imageUrls.add("https://images.example/tag/6")
        imageUrls.add("https://images.example/tag/7")

        // The spin starts at the idle speed, with a tick every 16 ms.
        angleSpeed = RouletteConfig.initialSpeed
        timeInterval = 16L

        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * The tick reposts itself only while autoRotate is true; stopAutoRotate clears the flag and
     * removes the pending post, which ends the loop.
     */
    private val rotateRunnable = Runnable {
        if (autoRotate) {
            updateRotation()
            scheduleRotation()
        }
    }

    /**
     * Removing first keeps at most one tick pending, even when fling and the running tick both
     * schedule.
     */
    fun scheduleRotation() {
        // 移除之前的回调
        handler.removeCallbacks(rotateRunnable)
        // 通过Handler延迟执行
        handler.postDelayed(rotateRunnable, timeInterval)
    }

    /**
     * Total capacity of all tracks, counted per track by RouletteUtils.slotCount; initTracks uses
     * it as the cap on visibleCount.
     */
    private fun countSlots(): Int {
        var slots = 0
        for (item in mTrackAdapter.tracks) {
            slots += RouletteUtils.slotCount(item)
        }
        return slots
    }

    /**
     * Splits visibleCount among tracks by weight. Each track but the last gets round(weight /
     * (totalWeight / visibleCount)), and the last takes the remainder, so the capacities add up to
     * visibleCount. With weights 1, 2, 3 and visibleCount 10, factor is 0.6, giving 2, 3 and 5. At
     * least one track is required.
     */
    private fun assignTrackSpace() {
        val tracks = mTrackAdapter.tracks
        var totalArc = 0f
        for (item in tracks) {
            totalArc += item.weight
        }

        var allocated = 0
        val factor = totalArc / visibleCount
        for (i in 0 until tracks.size - 1) {
            val item = tracks[i]
            val space = Math.round(item.weight / factor)
            item.capacity = space
            allocated += item.capacity
        }
        // 最后一条轨道取剩余的展位
        val last = tracks[tracks.size - 1]
        last.capacity = visibleCount - allocated
    }

    /**
     * Removes every holder view, then calls clear on the track adapter and reset on each track,
     * before setTagData rebuilds them.
     */
    private fun reset() {
        removeAllViews()
        mTrackAdapter.clear()
        for (item in mTrackAdapter.tracks) {
            item.reset()
        }
    }

    /**
     * Brings a fling back to the idle speed. A positive fling loses decayFactor(rotateCount) each
     * tick until it reaches the idle speed or falls below it; a negative fling gains it until it
     * rises above. Speed is then clamped and direction returns to 0. A start speed near 0.393
     * loses about 0.0225 on the first tick.
     */
    private fun updateAngleSpeed() {
        if (direction == 0) {
            angleSpeed = RouletteConfig.initialSpeed
        } else if (direction > 0) {
            rotateCount++
            angleSpeed -= decayFactor(rotateCount).toFloat()

            if (angleSpeed <= RouletteConfig.initialSpeed) {
                angleSpeed = RouletteConfig.initialSpeed
                direction = 0
            }
        } else {
            rotateCount++
            angleSpeed += decayFactor(rotateCount).toFloat()
            if (angleSpeed > RouletteConfig.initialSpeed) {
                angleSpeed = RouletteConfig.initialSpeed
                direction = 0
            }
        }
    }

    /**
     * One tick: update the speed, advance the angle, maybe replace tags, then apply the angle as
     * rotation. Kotlin's % keeps the dividend's sign, so -370 gives -10.
     */
    private fun updateRotation() {
        updateAngleSpeed()

        rotateAngle += angleSpeed

        if (this::mTagAdapter.isInitialized) {
            // 标签多于可见展位且转过一圈后才替换标签
            if (mTrackAdapter.tagCount() > visibleCount && rotateAngle < -360) {
                replaceVisibleTags()
            }
        }

        rotation = (rotateAngle % 360).toFloat()
    }

    /**
     * Creates visibleCount holders. Each one goes to a track that still has room, takes that
     * track's next index and gets its angle from RouletteUtils.angleOf. radius is half the circle
     * width for every holder; calcPosition adds the track gaps later.
     */
    private fun addHolders() {
        val tracks = mTrackAdapter.tracks
        for (i in 0 until visibleCount) {
            val view = mTagAdapter.createHolder(this)
            view.trackNo = pickTrack(tracks, i)

            val track = tracks[view.trackNo]
            val index = track.usedCount
            // pickTrack compares usedCount against capacity, so the count must rise before the
            // next holder picks a track.
            track.usedCount = index + 1
            view.trackIndex = index

            view.angle = RouletteUtils.angleOf(track, view.trackIndex)
            view.radius = rouletteRect.width() / 2.0
            view.inflate2()

            addView(view)
        }
    }

    /**
     * Makes the container a square whose side is the circle width plus twice (baseRadius + all
     * track gaps). Negative margins then put its center on the circle's center. For a circle
     * spanning 0..400, baseRadius 50 and gaps totalling 300, the side is 1100 and the left margin
     * is -(1100 - 400) / 2 = -350.
     */
    private fun updateLayoutSize() {
        // 计算容器大小
        val layoutSize = (rouletteRect.width() + 2 * (baseRadius + RouletteConfig.sumTrackSpace(mTrackAdapter.tracks.size - 1))).toInt()

        // 计算布局范围，使容器与轮盘区域居中对齐
        layoutRect.left = -((layoutSize - (rouletteRect.right + rouletteRect.left)) / 2f).toInt()
        layoutRect.top = -((layoutSize - (rouletteRect.bottom + rouletteRect.top)) / 2f).toInt()
        layoutRect.right = layoutRect.left + layoutSize
        layoutRect.bottom = layoutRect.top + layoutSize

        val params = FrameLayout.LayoutParams(layoutSize, layoutSize)
        params.leftMargin = layoutRect.left
        params.topMargin = layoutRect.top
        layoutParams = params
    }

    /**
     * rotateAngle returns to 0, so the -360 replacement threshold counts from this rebuild.
     */
    private fun resetState() {
        rotateCount = 0
        direction = 0
        rotateAngle = 0.0
        autoRotate = true
        manuallyStart = 0.0
        rotateOneCycle = false
    }

    /**
     * Sends the last pressed child and its TagBean's bean to the click handler. The bean is null
     * if the child is not an ItemHolder. touchedView is cleared either way, so a later tap without
     * a new press reports nothing.
     */
    fun notifyTouchClick() {
        touchedView?.get()?.let { view ->
            if (floatManager?.clickHandler != null) {
                floatManager?.clickHandler?.let { clickHandler ->
                    val holder = view as? ItemHolder<Any>
                    clickHandler.onItemClick(view, holder?.tagBean?.bean)
                }
            }
        }

        touchedView = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawFilter = drawFilter

        super.dispatchDraw(canvas)
    }

    val tags: List<TagBean> get() = mTrackAdapter.tags

    /**
     * Unused tags are gathered once and sorted by TagComparator. A holder is swapped when
     * (rotateAngle + angle) % 360 lies between -290 and -270 and it has turned more than 250
     * degrees since binding. It then receives the first candidate that is still unused; bindTag
     * marks that tag used, so two holders never share one in a pass. The released tag is missing
     * from this pass's list and becomes a candidate on a later tick. For example, rotateAngle -400
     * with angle 120 gives pos -280.
     */
    fun replaceVisibleTags() {
        val remaining = ArrayList<TagBean>()
        for (tag in mTrackAdapter.tags) {
            if (!tag.used) {
                remaining.add(tag)
            }
        }
        Collections.sort(remaining, tagComparator)

        for (i in 0 until childCount) {
            val view = getChildAt(i) as ItemHolder<Any>
            val diff = rotateAngle - view.beginAngle
            val pos = (rotateAngle + view.angle) % 360

            // 标签转到指定角度范围且绑定后已转过一定角度时才替换
            if (pos < -270 && pos > -290 && diff < -250) {
                view.tagBean?.used = false
                for (tag in remaining) {
                    if (tag.used) continue
                    bindTag(view, tag)
                    break
                }
            }
        }
    }

    /**
     * Anchors manual rotation at the current angle, and rotateTo offsets from it.
     */
    fun onManualStart() {
        manuallyStart = rotateAngle
        touchListener?.apply {
            onTouchManually()
        }
    }

    fun stopAutoRotate() {
        autoRotate = false
        handler.removeCallbacks(rotateRunnable)
    }

    /**
     * autoRotate is cleared first because fling returns early while it is true; fling(0) then
     * starts the idle spin.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoRotate = false
        fling(0f)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoRotate()
    }

    /**
     * Places each bound child once per refreshRange. Its center goes to calcPosition for its track
     * and angle, and rotating it by 90 - angle points it along the radius. Children without a tag
     * are skipped.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount <= 0 || rouletteRect == null || laidOut) {
            return
        }

        laidOut = true
        for (i in 0 until childCount) {
            val view = getChildAt(i) as ItemHolder<*>
            if (view == null || view.tagBean == null) continue
            val halfWidth = view.measuredWidth / 2f
            val halfHeight = view.measuredHeight / 2f

            val pt = calcPosition(view.trackNo, view.angle)
            view.layout(Math.round(pt.x - halfWidth), Math.round(pt.y - halfHeight),
                Math.round(pt.x + halfWidth), Math.round(pt.y + halfHeight))
            view.rotation = (90 - view.angle).toFloat()
        }
    }

    /**
     * bindTag installs this listener on each bound child. It records the child on press; the
     * return value comes from this layout's inherited onTouchEvent, and true keeps the event from
     * the child's own handler.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchedView = WeakReference(v)
        }
        return super.onTouchEvent(event)
    }

    fun setFloatManager(floatManager: FloatManager) {
        this.floatManager = floatManager
    }

    fun setTagAdapter(tagAdapter: TagAdapter<*>) {
        mTagAdapter = tagAdapter
    }

    fun setTouchManuallyListener(listener: TouchManuallyListener) {
        touchListener = listener
    }

    /**
     * h becomes baseRadius, and the container is resized at once from the track count.
     */
    fun bindAdapter(adapter: RouletteItemSet, rectF: RectF, h: Float) {
        mTrackAdapter = adapter
        rouletteRect = rectF
        baseRadius = h
        updateLayoutSize()
    }

    private fun wrapTags(dataList: List<Any>): List<TagBean> {
        val tagList = ArrayList<TagBean>()
        for (data in dataList) {
            val tagBean = TagBean(data)
            tagList.add(tagBean)
        }
        return tagList
    }

    /**
     * Full rebuild: reset, size the tracks, create holders, let fillTags prepare tags for
     * visibleCount slots, then bind those that fall inside the child range. A count of 0 or less
     * leaves the view empty.
     */
    fun setTagData(visibleTagCount: Int, dataList: List<Any>) {
        reset()
        if (visibleTagCount <= 0) {
            return
        }

        initTracks(visibleTagCount)

        val tags = wrapTags(dataList)
        val listBeans = mTrackAdapter.fillTags(tags, visibleCount)
        // This must come before addTags, because computeRange takes the adapter's current tag
        // count as the first index to bind.
        val ranges = computeRange(listBeans)

        mTrackAdapter.addTags(listBeans)

        refreshRange(ranges[0], ranges[1])
    }

    // 将手势速度映射为转动速度
    private fun velocityToSpeed(velocity: Float): Double {
        return 1.7 * (1 / (1 + Math.exp(-velocity / 2600.0)) - 0.5)
    }

    /**
     * Ignored while a spin is running or the view is detached. Otherwise it sets direction from
     * the velocity's sign, starts at the idle speed for 0 or the mapped speed for anything else,
     * resets the decay count and posts the first tick.
     */
    fun fling(velocity: Float) {
        if (autoRotate || !isAttachedToWindow) return

        autoRotate = true
        if (velocity == 0f) {
            direction = 0
            angleSpeed = RouletteConfig.initialSpeed
        } else {
            if (velocity > 0) {
                direction = 1
                angleSpeed = velocityToSpeed(velocity).toFloat()
            } else {
                direction = -1
                angleSpeed = velocityToSpeed(velocity).toFloat()
            }
        }
        autoRotate = true
        rotateCount = 0L

        scheduleRotation()
    }

    /**
     * Appends tags without creating holders. Only tags whose index is below childCount get bound;
     * once every holder has a tag, the rest wait for replaceVisibleTags.
     */
    fun setTagList(dataList: List<Any>) {
        val tags = wrapTags(dataList)
        val ranges = computeRange(tags)
        mTrackAdapter.addTags(tags)
        refreshRange(ranges[0], ranges[1])
    }

    /**
     * Returns the child indices [start, end) to bind. For 3 existing tags, 10 new ones and 8
     * children, this gives [3, 8); with 9 existing tags both bounds become 8, an empty range.
     */
    private fun computeRange(tags: List<TagBean>): Array<Int> {
        val adapterList = mTrackAdapter.tags
        val start = adapterList.size
        val end = Math.min((start + tags.size), childCount)

        return arrayOf(Math.min(start, end), end)
    }

    /**
     * visibleCount is the request rounded up by roundTagCount and capped at the total slots: 7
     * with 30 slots gives 10, and 25 with 18 slots gives 18. Capacities must be set before
     * addHolders.
     */
    private fun initTracks(visibleTagCount: Int) {
        resetState()
        totalSlots = countSlots()
        val ceilVisible = RouletteConfig.roundTagCount(visibleTagCount)
        visibleCount = Math.min(Math.max(ceilVisible, visibleTagCount), totalSlots)

        assignTrackSpace()
        addHolders()

    }

    /**
     * Binds tag i to child i. It returns without binding or relayout if the range is reversed or
     * reaches past the tags or the children.
     */
    private fun refreshRange(start: Int, end: Int) {
        if (end < start) return
        val adpterList = mTrackAdapter.tags
        if (end > adpterList.size || end > childCount) return
        for (i in start until end) {
            val view = getChildAt(i) as? ItemHolder<Any>
            val tag = adpterList[i]
            bindTag(view, tag)
        }
        laidOut = false
        requestLayout()
    }

    /**
     * Marks the tag used and counts it even when view is null. beginAngle lets replaceVisibleTags
     * measure how far this holder has turned since binding.
     */
    private fun bindTag(view: ItemHolder<Any>?, tag: TagBean) {
        view?.bindTagBean(tag)
        tag.used = true

        tag.count++
        // 记录开始角度
        view?.apply {
            this.beginAngle = rotateAngle
        }

        // 添加点击事件
        view?.setOnTouchListener(this)
    }

    /**
     * Spreads holder i over the tracks with room, using i modulo their count: with tracks 0 and 2
     * open, i = 5 picks track 2. If every track is full, it falls back to track 0.
     */
    private fun pickTrack(tracks: ArrayList<RouletteTrackItem>, i: Int): Int {
        val available = ArrayList<Int>()
        for ((j, track) in tracks.withIndex()) {
            if (track.usedCount < track.capacity) {
                available.add(j)
            }
        }

        return if (available.size > 0) {
            available[i % available.size]
        } else {
            0
        }
    }

    /**
     * Radius is half the circle width plus the gaps through this track. 0 degrees points right,
     * and y is subtracted because screen y grows downward, so 90 degrees is straight up. It reads
     * layoutRect, so updateLayoutSize must already have run.
     */
    private fun calcPosition(trackNo: Int, angle: Double): PointF {
        val pt = PointF()
        val radius = rouletteRect.width() / 2f + RouletteConfig.sumTrackSpace(trackNo)
        val rotateRadian = angle / 180 * Math.PI
        val sin = Math.sin(rotateRadian)
        val cos = Math.cos(rotateRadian)
        val projX = radius * cos
        val projY = radius * sin

        pt.y = (layoutRect.height() / 2f - projY).toFloat()
        pt.x = (layoutRect.width() / 2f + projX).toFloat()

        return pt
    }

    /**
     * Sets an absolute offset from the touch-down anchor, so repeated calls with a growing total
     * do not compound.
     */
    fun rotateTo(degreeAccumulated: Float) {
        rotateAngle = manuallyStart + degreeAccumulated
        rotation = (rotateAngle % 360).toFloat()
    }

    /**
     * Gives about 0.0225 at n = 1 and 0.007 at n = 110, then tends toward 0.004, so a fling slows
     * fast at first and gently later.
     */
    private fun decayFactor(rotateCount: Long): Double {
        return 0.003 * Math.exp((110 - rotateCount) / 60.0) + 0.004
    }
}
