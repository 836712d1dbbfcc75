/*
 * Shows a list of image URLs as cells whose size depends on how many URLs bean holds, loading each
 * URL through loadImage1.
 */
package com.tellerel.core.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.setHeight
import com.elvonex.atools.util.setWidth
import com.tellerel.core.R
import com.tellerel.core.utils.ViewUtils.dp
import com.tellerel.core.utils.loadImage1
import com.tellerel.core.utils.setVisibility

class Dynamic1Adapter(
    layout: Int,
    var bean: ArrayList<String>?,
    var video: String?,
    var autoPlay: Boolean = false
) : BaseQuickAdapter<String, BaseViewHolder>(layout, bean) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val image = helper.getView<ImageView>(R.id.image)
        // A null bean counts as size 0 and falls to the else branch. One URL gives a 306x151dp
        // cell, two give 148x95dp cells, and zero or three or more give 95x78dp cells.
        when (bean?.size
            ?: 0) {
            1 -> {
                image.setHeight(151.dp)
                image.setWidth(306.dp)
            }
            2 -> {
                image.setWidth(148.dp)
                image.setHeight(95.dp)
            }
            else -> {
                image.setWidth(95.dp)
                image.setHeight(78.dp)
            }
        }
        image.setVisibility(true)
        // A URL containing a space is not loaded, and the cell stays visible with whatever it
        // already shows.
        if (item.contains(" ")) {
            return
        } else {
            image.loadImage1(item)
        }

    }

}
