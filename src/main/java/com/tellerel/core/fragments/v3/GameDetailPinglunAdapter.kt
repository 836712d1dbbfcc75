/*
 * Shows each reply in item_reply as one line, built from the replyLine string with the replier's
 * name, userName and the reply content. A null sonList gives an adapter with no rows.
 */
package com.tellerel.core.fragments.v3

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Pinglun
import com.tellerel.core.R

/** The first replies under a comment by [userName]. */
class GameDetailPinglunAdapter(sonList: ArrayList<Pinglun>?, private val userName: String, pinglunId: String, pinglun: Pinglun) :
    BaseQuickAdapter<Pinglun, BaseViewHolder>(R.layout.item_reply, sonList) {
    override fun convert(holder: BaseViewHolder, item: Pinglun) {
        holder.setText(R.id.text, context.getString(R.string.replyLine, item.user_name, userName, item.content))
    }
}
