/*
 * Lists strings in item_biaoqian cells, writing each into the view with id text. A null list is
 * passed to BaseQuickAdapter unchanged.
 */
package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R

/** Tags in an outline. */
class BiaoqianAdapter(beans: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_biaoqian, beans) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.text, item)
    }
}
