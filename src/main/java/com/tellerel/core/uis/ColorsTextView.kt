/*
 * Draws its text with a horizontal gradient when colours are set, and with the normal text colour
 * once they are cleared.
 */
package com.tellerel.core.uis

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A name whose text can run through several colours from left to right. */
class ColorsTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var colors: IntArray? = null

    fun setHasColors(hasColors: Boolean, colors: IntArray?) {
        this.colors = if (hasColors) colors else null
        // Redraws so that onDraw picks up the new colours.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Built on each draw so the gradient spans the current width. Null positions space the
        // colours evenly, and LinearGradient needs at least two colours.
        paint.shader = colors?.let { LinearGradient(0f, 0f, width.toFloat(), 0f, it, null, Shader.TileMode.CLAMP) }
        super.onDraw(canvas)
    }
}
