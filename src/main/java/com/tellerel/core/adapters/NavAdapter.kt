/*
 * Binds each Nav entry to a tile showing its name and a Glide-loaded icon, and passes taps to
 * navClickByLogin with the adapter's context and the item.
 */
package com.tellerel.core.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Nav
import com.tellerel.core.R
import com.tellerel.core.utils.navClickByLogin

class NavAdapter(
    val layout: Int,
    beans: MutableList<Nav>
) : BaseQuickAdapter<Nav, BaseViewHolder>(
    layout, beans
) {
    override fun convert(helper: BaseViewHolder, item: Nav) {
        helper.setText(R.id.tvTitle,item.name)
        Glide.with(context).load(item.icon).into(helper.getView<ImageView>(R.id.ivIcon))
        // The listener is set again on every bind, so a recycled tile always acts on its current
        // item.
        helper.itemView.setOnClickListener {
            navClickByLogin(context,item)
        }
    }

}
