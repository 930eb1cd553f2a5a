/*
 * A SeekBar for the video player whose constructors each rebuild the progress layers from scaled
 * images, set a 0 to 1000 range with an image thumb, and on API levels below 23 pin ProgressBar's
 * height fields by reflection. When the thumb is an AnimationDrawable, setThumb keeps it in
 * mThumb. startSeek and stopSeek, the SeekAnimatable callbacks, then run that animation or rewind
 * it to its first frame. If no animated thumb is ever set, mThumb stays null and both callbacks do
 * nothing.
 */
package com.tencent.wegame.videoplayer.common.View

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.SeekBar
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.util.widget.SeekAnimatable
import com.tencent.wegame.res.R
import java.lang.reflect.InvocationTargetException

open class VideoAnimaitonSeekBar : SeekBar, SeekAnimatable {
    /**
     * Written only by setThumb when it receives an AnimationDrawable; the start and stop methods
     * act on it.
     */
    private var mThumb: AnimationDrawable? = null

    /**
     * Used when the bar is created in code; the three constructors differ only in their super call
     * and run the same setup.
     */
    constructor(context: Context) : super(context) {
        // Minimum size is 300 pixels per density unit in both directions, e.g. 600 by 600 px at
        // density 2.
        minimumHeight = (300f * NetworkUtils.density).toInt()
        minimumWidth = (300f * NetworkUtils.density).toInt()
        setIndeterminate(false)
        // Loads the layered resource only to read its layer count, ids and progress level; the
        // cast below throws if it is not a LayerDrawable.
        progressDrawable = getContext().resources.getDrawable(
                R.drawable.video_progress_horiz_default)
        val layerDrawable: LayerDrawable = (progressDrawable as LayerDrawable)
        // Replacements are index-aligned with the source layers; a layer whose id matches none of
        // the three cases stays null.
        val layers = arrayOfNulls<Drawable>(layerDrawable.numberOfLayers)
        for (i in 0 until layerDrawable.numberOfLayers) {
            val id  = layerDrawable.getId(i)
            when (id) {
                // Background and secondary progress use the same image, scaled by 3 times density
                // over 2, e.g. 3.0 at density 2.
                android.R.id.background -> layers[i] = NetworkUtils.getDrawable("setting_bright_seekbar_background_1.9.png",
                        NetworkUtils.ResourceType.COMMON, context, 3 * NetworkUtils.density / 2)
                android.R.id.progress -> {
                    // The progress image is wrapped in a left-anchored horizontal ClipDrawable so
                    // its visible width follows the level ProgressBar sets, starting from the
                    // level of the resource's own progress layer.
                    val d: Drawable = layerDrawable.getDrawable(i) as Drawable
                    val second = NetworkUtils.getDrawable("progress_bg04.9.png",
                            NetworkUtils.ResourceType.CONTROLLERBASE, context, 3 * NetworkUtils.density / 2)
                    val mSecond = ClipDrawable(second, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    mSecond.level  = d.level
                    layers[i] = mSecond
                }
                android.R.id.secondaryProgress -> layers[i] = NetworkUtils.getDrawable("setting_bright_seekbar_background_1.9.png",
                        NetworkUtils.ResourceType.COMMON, context, 3 * NetworkUtils.density / 2)
            }
        }
        // A LayerDrawable built from an array has no layer ids, so they are copied from the
        // resource; ProgressBar finds its progress and secondary progress layers by these ids.
        progressDrawable = withLayerIds(LayerDrawable(layers), layerDrawable)
        this.isFocusable = true
        // Thumb scale is 9 times density over 20 on phones (0.9 at density 2) and density over 2
        // on pads (1.0 at density 2); a context that is not an Activity reaches isPad as null.
        val thumbWidth  = (if (!NetworkUtils.isPad(context as? Activity)) 9 * NetworkUtils.density / 20 else NetworkUtils.density / 2)
        val thumb = NetworkUtils.getDrawable("progress_button.png",
                NetworkUtils.ResourceType.CONTROLLERBASE, context, thumbWidth)
        // Goes through the override below, so an animated thumb is also stored in mThumb.
        setThumb(thumb)
        // Progress runs from 0 to 1000; an offset of half the thumb width keeps the thumb inside
        // the track at both ends, and it is 0 when no thumb loaded.
        max = 1000
        thumbOffset = (thumb?.intrinsicWidth ?: 0) / 2

        // Turn off rounded corners where the SeekBar offers that switch
        try {
            // getMethod finds only public methods, inherited ones included; each listed failure is
            // swallowed, so without this method the bar keeps its default corners.
            val method = this.javaClass
                    .getMethod("setEnableRoundCorner", Boolean::class.javaPrimitiveType)
            method.invoke(this, false)
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }

        if (Build.VERSION.SDK_INT < 23) {
            // Walk up to ProgressBar and pin its min/max height via reflection
            try {
                // Starts three levels above the runtime class; for this class itself that is
                // SeekBar, then AbsSeekBar, then ProgressBar, so the loop below ends at once, and
                // subclasses need one more step per level.
                var realClass: Class<*> = this.javaClass.superclass
                realClass = realClass.superclass
                realClass = realClass.superclass
                var count = 0
                // Stops after six more steps; a null superclass on the way throws a
                // NullPointerException that the catch below logs.
                while (realClass != ProgressBar::class.java) {
                    realClass = realClass.superclass
                    count++
                    if (count > 5)
                        break
                }
                // Reached without a match, the climb leaves both height fields untouched.
                if (realClass == ProgressBar::class.java) {
                    // Both the maximum and minimum height become 1 dp in pixels; a missing field
                    // throws NoSuchFieldException, which is only logged.
                    var cls = realClass.getDeclaredField("mMaxHeight")
                    cls.isAccessible = true
                    cls.set(this, NetworkUtils.dpToPx(context, 1.0f))
                    cls = realClass.getDeclaredField("mMinHeight")
                    cls.isAccessible = true
                    cls.set(this, NetworkUtils.dpToPx(context, 1.0f))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        secondaryProgress = 0
    }

    /**
     * Runs the same setup after the inflation-time super call; a change to one constructor must be
     * copied to the other two to keep them alike.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        minimumHeight = (300f * NetworkUtils.density).toInt()
        minimumWidth = (300f * NetworkUtils.density).toInt()
        setIndeterminate(false)
        progressDrawable = getContext().resources.getDrawable(
                R.drawable.video_progress_horiz_default)
        val layerDrawable: LayerDrawable = (progressDrawable as LayerDrawable)
        val layers = arrayOfNulls<Drawable>(layerDrawable.numberOfLayers)
        for (i in 0 until layerDrawable.numberOfLayers) {
            val id  = layerDrawable.getId(i)
            when (id) {
                android.R.id.background -> layers[i] = NetworkUtils.getDrawable("setting_bright_seekbar_background_1.9.png",
                        NetworkUtils.ResourceType.COMMON, context, 3 * NetworkUtils.density / 2)
                android.R.id.progress -> {
                    val d: Drawable = layerDrawable.getDrawable(i) as Drawable
                    val second = NetworkUtils.getDrawable("progress_bg04.9.png",
                            NetworkUtils.ResourceType.CONTROLLERBASE, context, 3 * NetworkUtils.density / 2)
                    val mSecond = ClipDrawable(second, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    mSecond.level  = d.level
                    layers[i] = mSecond
                }
                android.R.id.secondaryProgress -> layers[i] = NetworkUtils.getDrawable("setting_bright_seekbar_background_1.9.png",
                        NetworkUtils.ResourceType.COMMON, context, 3 * NetworkUtils.density / 2)
            }
        }
        // Layer ids are copied here too, for the same reason as in the first constructor.
        progressDrawable = withLayerIds(LayerDrawable(layers), layerDrawable)
        this.isFocusable = true
        val thumbWidth  = (if (!NetworkUtils.isPad(context as? Activity)) 9 * NetworkUtils.density / 20 else NetworkUtils.density / 2)
        val thumb = NetworkUtils.getDrawable("progress_button.png",
                NetworkUtils.ResourceType.CONTROLLERBASE, context, thumbWidth)
        setThumb(thumb)
        max = 1000
        thumbOffset = (thumb?.intrinsicWidth ?: 0) / 2

        // Turn off rounded corners where the SeekBar offers that switch
        try {
            val method = this.javaClass
                    .getMethod("setEnableRoundCorner", Boolean::class.javaPrimitiveType)
            method.invoke(this, false)
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }

        // Same reflective height pin below API 23 as in the first constructor.
        if (Build.VERSION.SDK_INT < 23) {
            // Walk up to ProgressBar and pin its min/max height via reflection
            try {
                var realClass: Class<*> = this.javaClass.superclass
                realClass = realClass.superclass
                realClass = realClass.superclass
                var count = 0
                while (realClass != ProgressBar::class.java) {
                    realClass = realClass.superclass
                    count++
                    if (count > 5)
                        break
                }
                if (realClass == ProgressBar::class.java) {
                    var cls = realClass.getDeclaredField("mMaxHeight")
                    cls.isAccessible = true
                    cls.set(this, NetworkUtils.dpToPx(context, 1.0f))
                    cls = realClass.getDeclaredField("mMinHeight")
                    cls.isAccessible = true
                    cls.set(this, NetworkUtils.dpToPx(context, 1.0f))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        secondaryProgress = 0
    }

    /**
     * Third copy of the setup, used when a default style attribute is supplied.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        minimumHeight = (300f * NetworkUtils.density).toInt()
        minimumWidth = (300f * NetworkUtils.density).toInt()
        setIndeterminate(false)
        progressDrawable = getContext().resources.getDrawable(
                R.drawable.video_progress_horiz_default)
        val layerDrawable: LayerDrawable = (progressDrawable as LayerDrawable)
        val layers = arrayOfNulls<Drawable>(layerDrawable.numberOfLayers)
        for (i in 0 until layerDrawable.numberOfLayers) {
            val id  = layerDrawable.getId(i)
            when (id) {
                android.R.id.background -> layers[i] = NetworkUtils.getDrawable("setting_bright_seekbar_background_1.9.png",
                        NetworkUtils.ResourceType.COMMON, context, 3 * NetworkUtils.density / 2)
                android.R.id.progress -> {
                    val d: Drawable = layerDrawable.getDrawable(i) as Drawable
                    val second = NetworkUtils.getDrawable("progress_bg04.9.png",
                            NetworkUtils.ResourceType.CONTROLLERBASE, context, 3 * NetworkUtils.density / 2)
                    val mSecond = ClipDrawable(second, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    mSecond.level  = d.level
                    layers[i] = mSecond
                }
                android.R.id.secondaryProgress -> layers[i] = NetworkUtils.getDrawable("setting_bright_seekbar_background_1.9.png",
                        NetworkUtils.ResourceType.COMMON, context, 3 * NetworkUtils.density / 2)
            }
        }
        // Without the copied ids, ProgressBar could not find the progress layer to set its level.
        progressDrawable = withLayerIds(LayerDrawable(layers), layerDrawable)
        this.isFocusable = true
        val thumbWidth  = (if (!NetworkUtils.isPad(context as? Activity)) 9 * NetworkUtils.density / 20 else NetworkUtils.density / 2)
        val thumb = NetworkUtils.getDrawable("progress_button.png",
                NetworkUtils.ResourceType.CONTROLLERBASE, context, thumbWidth)
        setThumb(thumb)
        max = 1000
        thumbOffset = (thumb?.intrinsicWidth ?: 0) / 2

        // Turn off rounded corners where the SeekBar offers that switch
        try {
            val method = this.javaClass
                    .getMethod("setEnableRoundCorner", Boolean::class.javaPrimitiveType)
            method.invoke(this, false)
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }

        // Same reflective height pin, limited to API levels below 23.
        if (Build.VERSION.SDK_INT < 23) {
            // Walk up to ProgressBar and pin its min/max height via reflection
            try {
                var realClass: Class<*> = this.javaClass.superclass
                realClass = realClass.superclass
                realClass = realClass.superclass
                var count = 0
                while (realClass != ProgressBar::class.java) {
                    realClass = realClass.superclass
                    count++
                    if (count > 5)
                        break
                }
                if (realClass == ProgressBar::class.java) {
                    var cls = realClass.getDeclaredField("mMaxHeight")
                    cls.isAccessible = true
                    cls.set(this, NetworkUtils.dpToPx(context, 1.0f))
                    cls = realClass.getDeclaredField("mMinHeight")
                    cls.isAccessible = true
                    cls.set(this, NetworkUtils.dpToPx(context, 1.0f))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        secondaryProgress = 0
    }

    /**
     * Stores an AnimationDrawable thumb in mThumb so the seek callbacks can drive it; any other
     * drawable, null included, goes straight to SeekBar and leaves mThumb as it was.
     */
    override fun setThumb(thumb: Drawable?) {
        if (thumb != null && thumb is AnimationDrawable) {
            mThumb = thumb
            super.setThumb(mThumb)
        } else {
            super.setThumb(thumb)
        }
    }

    /**
     * SeekAnimatable callback at the start of a seek; it only delegates.
     */
    override fun startSeek() {
        startThumbAnimation()
    }

    /**
     * Restarts the animation from frame 0 by stopping and then starting it, but only under the
     * guard below.
     */
    fun startThumbAnimation() {
        // Skip restarting when the animation already rests on its last frame
        if (mThumb != null && mThumb?.current != mThumb?.getFrame(maxOf(mThumb!!.numberOfFrames - 1, 0)) && (mThumb == null || !mThumb!!.isRunning)) {
            mThumb?.stop()
            mThumb?.start()
        }
    }

    /**
     * SeekAnimatable callback at the end of a seek; it only delegates.
     */
    override fun stopSeek() {
        stopThumbAnimation()
    }

    /**
     * Puts the thumb back on frame 0: a running animation is rewound and stopped, and a stopped
     * one is rewound only when it is not already on frame 0.
     */
    fun stopThumbAnimation() {
        if (mThumb != null) {
            if (mThumb!!.isRunning) {
                mThumb?.selectDrawable(0)
                mThumb?.stop()
            } else if (mThumb?.current != mThumb?.getFrame(0)) {
                mThumb?.selectDrawable(0)
            }
        }
    }


    /**
     * Copies each layer id of source onto the same index of target and returns target; target
     * needs at least as many layers, which holds here because it is built from an array of the
     * same length.
     */
    private fun withLayerIds(target: LayerDrawable, source: LayerDrawable): LayerDrawable {
        for (i in 0 until source.numberOfLayers) {
            target.setId(i, source.getId(i))
        }
        return target
    }

    companion object {
        private var TAG = "MediaPlayerMgr"
    }
}
