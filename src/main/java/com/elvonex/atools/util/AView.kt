/*
 * Helpers for views under an edge-to-edge status bar. AView's methods forward to the Context and
 * View extensions below, which read the system status bar height or change a view's layout params
 * in place. setWidth and setHeight create params when the view has none, but setMargins needs
 * existing MarginLayoutParams. ADate gives the wall-clock time in milliseconds.
 */
package com.elvonex.atools.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat

object AView {
    /** A transparent status bar over the content, with dark icons when [light] is true. */
    fun setStatusBar(activity: Activity, light: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)?.isAppearanceLightStatusBars = light
    }

    fun getStatusBarHeight(activity: Activity) = activity.getStatusBarHeight()

    fun setWidth(view: View, width: Int) = view.setWidth(width)

    fun setHeight(view: View, height: Int) = view.setHeight(height)

    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setMargins(left, top, right, bottom)
}

object ADate {
    val stamp: Long get() = System.currentTimeMillis()
}

fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // A missing resource gives id 0, so the height falls back to 0 pixels.
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun View.setWidth(width: Int) {
    // Existing params are reused with only the width changed; a view without params gets
    // WRAP_CONTENT height.
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)).also { it.width = width }
}

fun View.setHeight(height: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).also { it.height = height }
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, top, right, bottom)
    // Changing the params object alone does not lay the view out again, hence the request.
    requestLayout()
}

@JvmName("setViewMargins")
fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setMargins(left, top, right, bottom)
