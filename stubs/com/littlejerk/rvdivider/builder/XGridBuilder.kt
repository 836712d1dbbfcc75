// Stand-in for XRecyclerViewDivider's grid builder (not served here): spacing between grid cells, and at
// the edges when asked, filled with the given line colours.
package com.littlejerk.rvdivider.builder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class XGridBuilder(private val context: Context) {
    private var hSpacing = 0f
    private var vSpacing = 0f
    private var hColor = Color.TRANSPARENT
    private var vColor = Color.TRANSPARENT
    private var includeEdge = false
    private var verticalIncludeEdge = false

    fun setSpacing(dp: Float) = apply { hSpacing = dp; vSpacing = dp }
    fun setHLineSpacing(dp: Float) = apply { hSpacing = dp }
    fun setVLineSpacing(dp: Float) = apply { vSpacing = dp }
    fun setColor(color: Int) = apply { hColor = color; vColor = color }
    fun setHLineColor(color: Int) = apply { hColor = color }
    fun setVLineColor(color: Int) = apply { vColor = color }
    fun setIncludeEdge(include: Boolean) = apply { includeEdge = include }
    fun setVerticalIncludeEdge(include: Boolean) = apply { verticalIncludeEdge = include }

    fun build(): RecyclerView.ItemDecoration {
        val density = context.resources.displayMetrics.density
        val h = (hSpacing * density).toInt()
        val v = (vSpacing * density).toInt()
        return object : RecyclerView.ItemDecoration() {
            private val hPaint = Paint().apply { color = hColor }
            private val vPaint = Paint().apply { color = vColor }

            override fun getItemOffsets(out: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position < 0) return
                val lm = parent.layoutManager as? GridLayoutManager
                val spans = lm?.spanCount ?: 1
                val spanSize = lm?.spanSizeLookup?.getSpanSize(position) ?: 1
                val column = lm?.spanSizeLookup?.getSpanIndex(position, spans) ?: 0
                val row = lm?.spanSizeLookup?.getSpanGroupIndex(position, spans) ?: position
                val last = column + spanSize
                if (includeEdge) {
                    out.left = v - column * v / spans
                    out.right = last * v / spans
                } else {
                    out.left = column * v / spans
                    out.right = v - last * v / spans
                }
                if (verticalIncludeEdge && row == 0) out.top = h
                out.bottom = if (verticalIncludeEdge || position + spanSize < (parent.adapter?.itemCount ?: 0)) h else 0
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + h).toFloat(), hPaint)
                    c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + v).toFloat(), child.bottom.toFloat(), vPaint)
                }
            }
        }
    }
}
