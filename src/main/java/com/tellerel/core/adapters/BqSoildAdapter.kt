/*
 * Like the outline tag list, but the caller picks the layout. Each string goes into the view with
 * id text, so that layout must contain one.
 */
package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R

/** Tags on a filled background. */
class BqSoildAdapter(layout: Int, beans: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layout, beans) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.text, item)
    }
}
