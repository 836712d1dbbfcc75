/*
 * Three-column grid for a deal row's images, with scrolling turned off on both axes.
 */
package com.tellerel.core.activities.deal

import androidx.recyclerview.widget.GridLayoutManager

class ImagesGridLayoutManager(activity: DealActivity) : GridLayoutManager(activity,3) {
    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false

}
