/*
 * Lays a RecyclerView's items out as pages one view-width wide, each page a grid of rows by
 * columns, and moves them sideways through a single pixel offset. onLayoutChildren and
 * scrollHorizontallyBy both clamp that offset to the start of the last page and then call fill.
 * fill scraps every attached view and adds back only the cells that overlap the visible width.
 * When a scroll goes idle, onScrollStateChanged snaps to the nearest page, and the listener hears
 * of changes in page count and in the selected page.
 */
package com.tellerel.core.uis.pagergridlayoutmanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Lays items out in pages of [rows] x [columns] cells, row by row within a page, the pages side by side;
 * scrolling stops on whole pages. [orientation] 0 is horizontal paging, the only kind the app uses.
 */
class PagerGridLayoutManager(private val rows: Int, private val columns: Int, private val orientation: Int) :
    RecyclerView.LayoutManager() {
    interface PagerChangedListener {
        fun onPagerCountChanged(pagerCount: Int)
        fun onPagerIndexSelected(prePagerIndex: Int, currentPagerIndex: Int)
    }

    private var listener: PagerChangedListener? = null
    /**
     * Pixels scrolled from the left edge of page 0; kept within 0 and maxOffset().
     */
    private var offset = 0
    /**
     * Index of the page last settled on, compared in onScrollStateChanged to report page changes.
     */
    private var page = 0
    private var recyclerView: RecyclerView? = null

    /**
     * Pages rounded up: with 2 rows, 4 columns and 17 items, (17 + 7) / 8 gives 3; no items give
     * 0.
     */
    val pagerCount: Int get() = (itemCount + rows * columns - 1) / (rows * columns)

    fun setPagerChangedListener(listener: PagerChangedListener) {
        this.listener = listener
    }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun canScrollHorizontally() = orientation == 0

    override fun onAttachedToWindow(view: RecyclerView) {
        recyclerView = view
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val count = pagerCount
        offset = offset.coerceIn(0, maxOffset())
        fill(recycler)
        // The listener is told only when the count differs from the last layout's count, and only
        // after fill has run.
        if (count != lastCount) listener?.onPagerCountChanged(count)
        lastCount = count
    }

    /**
     * Starts at -1 so the first layout always reports the count, even a count of 0.
     */
    private var lastCount = -1

    /**
     * Offset of the last page's left edge; coerceAtLeast keeps it at 0 when there are no items.
     */
    private fun maxOffset() = ((pagerCount - 1).coerceAtLeast(0)) * width

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val cellWidth = width / columns
        for (position in 0 until itemCount) {
            val onPage = position % (rows * columns)
            // With 2 rows, 4 columns and width 800, cells are 200 wide; item 13 is cell 5 of page
            // 1, so it sits in column 1 at 800 + 200 - offset, and in row 1.
            val left = position / (rows * columns) * width + onPage % columns * cellWidth - offset
            // Cells wholly left or right of the view are never created, so only the visible part
            // of at most two pages is bound.
            if (left + cellWidth <= 0 || left >= width) continue
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, width - cellWidth, 0)
            val top = onPage / columns * getDecoratedMeasuredHeight(child)
            layoutDecorated(child, left, top, left + cellWidth, top + getDecoratedMeasuredHeight(child))
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val moved = (offset + dx).coerceIn(0, maxOffset()) - offset
        offset += moved
        fill(recycler)
        return moved
    }

    /** Settles on the nearest page once a scroll ends, and tells the listener when the page changed. */
    override fun onScrollStateChanged(state: Int) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || width == 0) return
        val nearest = (offset.toFloat() / width).roundToInt()
        // Offset 1400 with width 1000 rounds to page 1 and scrolls back by 400; that smooth scroll
        // ends idle again, and on that pass the offset is aligned, so the page is reported.
        if (nearest * width != offset) return recyclerView?.smoothScrollBy(nearest * width - offset, 0) ?: Unit
        if (nearest != page) listener?.onPagerIndexSelected(page, nearest)
        page = nearest
    }
}
