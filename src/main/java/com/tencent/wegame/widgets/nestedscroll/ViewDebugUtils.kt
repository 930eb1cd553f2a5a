/*
 * Builds a one-line debug description of a view for the nested-scroll logs. It includes the class
 * name, translation, scroll and left/top, and the resource name of the id when one exists. For
 * RecyclerView and NestedScrollView it adds their nested-scroll offset arrays, read by reflection.
 * A read that fails is skipped or printed as null rather than thrown.
 */
package com.tencent.wegame.widgets.nestedscroll

import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

fun View.toSimpleString(): String {
    val buffer = StringBuilder(128)
    buffer.append(javaClass.simpleName)
    buffer.append('{')
    buffer.append(
        "tx=${translationX}, ty=${translationY}, " +
                "sx=${scrollX}, sy=${scrollY}, l=${left}, t=${top}"
    )
    // Only ids with a nonzero top byte are looked up. NO_ID, zero and ids below 0x01000000 print
    // no name.
    if (id != View.NO_ID && id > 0 && id shr 24 != 0 && resources != null) {
        // A lookup that throws is swallowed, but text appended before it, such as the space or the
        // package, stays in the output.
        try {
            buffer.append(" ")
            // The top byte picks the package label: 0x7f prints app, 0x01 prints android, and any
            // other byte asks Resources for the package name. The result reads as
            // package:type/entry.
            when (id and 0xff000000.toInt()) {
                0x7f000000 -> buffer.append("app")
                0x01000000 -> buffer.append("android")
                else -> buffer.append(resources.getResourcePackageName(id))
            }
            buffer.append(":")
            buffer.append(resources.getResourceTypeName(id))
            buffer.append("/")
            buffer.append(resources.getResourceEntryName(id))
        } catch (ignored: Exception) {
        }
    }

    // Reads three private RecyclerView arrays. Each is null when its read fails and is printed
    // with contentToString.
    if (this is RecyclerView) {
        val scrollOffset = try {
            ReflectUtils.reflect(this).field("mScrollOffset").get<IntArray>()
        } catch (e: Exception) {
            null
        }
        val scrollConsumed = try {
            ReflectUtils.reflect(this).field("mScrollConsumed").get<IntArray>()
        } catch (e: Exception) {
            null
        }
        val nestedOffsets = try {
            ReflectUtils.reflect(this).field("mNestedOffsets").get<IntArray>()
        } catch (e: Exception) {
            null
        }
        buffer.append(" scrollOffset=${scrollOffset?.contentToString()}, scrollConsumed=${scrollConsumed?.contentToString()}, nestedOffsets=${nestedOffsets?.contentToString()}")
    }
    // Prints in the same three-field shape as the RecyclerView case, so the two can be compared
    // line by line.
    if (this is NestedScrollView) {
        val scrollOffset = try {
            ReflectUtils.reflect(this).field("mScrollOffset").get<IntArray>()
        } catch (e: Exception) {
            null
        }
        val scrollConsumed = try {
            ReflectUtils.reflect(this).field("mScrollConsumed").get<IntArray>()
        } catch (e: Exception) {
            null
        }
        val nestedOffsets = try {
            // NestedScrollView keeps only an int Y offset, so it is wrapped as [0, y] to match
            // RecyclerView's nestedOffsets array.
            intArrayOf(0, ReflectUtils.reflect(this).field("mNestedYOffset").get())
        } catch (e: Exception) {
            null
        }
        buffer.append(" scrollOffset=${scrollOffset?.contentToString()}, scrollConsumed=${scrollConsumed?.contentToString()}, nestedOffsets=${nestedOffsets?.contentToString()}")
    }

    // Closes the brace opened after the class name, even when every optional part was skipped.
    buffer.append('}')
    return buffer.toString()
}
