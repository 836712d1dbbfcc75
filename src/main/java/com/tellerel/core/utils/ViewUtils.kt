/*
 * Converts dp to pixels, rounding half up: 10 dp at density 2.75 gives 28.
 */
package com.tellerel.core.utils

import android.content.Context
import com.elvonex.core.CoreApplication

object ViewUtils {
    val Int.dp: Int get() = getPx(CoreApplication.instance, this)

    fun getPx(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
