/*
 * Fades a view tree: updateAlpha clamps the alpha to 0..1 and writes it to the root and
 * recursively to its descendants. A view that reaches 0 is set GONE, and a GONE view given a
 * positive alpha becomes VISIBLE again. Before the tree changes, the optional VisibilityListener
 * hears onShow when a GONE root is about to appear and onHide when a VISIBLE root drops to 0.
 * Where canAnimate fails, the view is set GONE instead, and for a group its children are skipped.
 */
package com.tencent.wegame.moment.views

import android.os.Build
import android.view.View
import android.view.ViewGroup

/**
 * 修改alpha时，需同时修改ViewGroup下的所有子View的alpha
 */
open class ViewFader(private val rootView: View) {
    private var listener: VisibilityListener? = null

    private fun applyAlpha(view: View, alpha: Float) {
        if (canAnimate(view)) {
            view.alpha = alpha
            updateVisibility(view, alpha)
        } else {
            view.visibility = View.GONE
        }
    }

    open fun updateAlpha(alpha: Float) {
        if (!canAnimate(rootView)) {
            rootView.visibility = View.GONE
            return
        }
        // For example 1.5 becomes 1 and -0.3 becomes 0.
        val boundedAlpha = Math.min(Math.max(0f, alpha), 1f)

        when {
            boundedAlpha > 0 && rootView.visibility == View.GONE -> listener?.onShow()
            boundedAlpha == 0f && rootView.visibility == View.VISIBLE -> listener?.onHide()
        }

        if (rootView is ViewGroup) {
            applyAlphaToGroup(rootView, boundedAlpha)
        } else if (rootView is View) {
            applyAlpha(rootView, boundedAlpha)
        }
    }

    fun setListener(listener: VisibilityListener) {
        this.listener = listener
    }

    private fun applyAlphaToGroup(group: ViewGroup, alpha: Float) {
        if (canAnimate(group)) {
            group.alpha = alpha
            updateVisibility(group, alpha)
        } else {
            group.visibility = View.GONE
            return
        }
        for (index in 0 until group.childCount) {
            val child = group.getChildAt(index)
            when (child) {
                is ViewGroup -> applyAlphaToGroup(child, alpha)
                is View -> applyAlpha(child, alpha)
            }
        }
    }

    private fun updateVisibility(view: View, alpha: Float) {
        when {
            // An INVISIBLE view matches neither branch, so its visibility is left alone.
            alpha == 0f && view.visibility == View.VISIBLE -> {
                view.visibility = View.GONE
            }
            alpha > 0f && view.visibility == View.GONE -> {
                view.visibility = View.VISIBLE
            }
        }
    }

    open fun canAnimate(view: View): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && view.alpha != null
    }

}
