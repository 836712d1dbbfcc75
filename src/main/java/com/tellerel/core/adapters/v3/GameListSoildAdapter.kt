/*
 * Game rows for lists and ranks. Each row loads the icon, writes the name plus a line of point,
 * type and size, and opens GameDetailActivity1 with the game id when tapped.
 */
package com.tellerel.core.adapters.v3

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Game1
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.utils.loadImage

/** Game rows (numbered where the row has a rank); a row opens its game. */
class GameListSoildAdapter(layout: Int, games: MutableList<Game1>?) : BaseQuickAdapter<Game1, BaseViewHolder>(layout, games) {
    override fun convert(holder: BaseViewHolder, item: Game1) {
        // Only layouts with a tvRank view get a number, counted from one by row position, so the
        // third row reads 3.
        holder.getViewOrNull<TextView>(R.id.tvRank)?.text = "${holder.layoutPosition + 1}"
        holder.getView<ImageView>(R.id.ivIcon).loadImage(item.icon)
        holder.setText(R.id.tvName, item.name).setText(R.id.tvInfo, "${item.point}  ${item.type}  ${item.size}")
        holder.itemView.setOnClickListener { GameDetailActivity1.start(context, item.id) }
    }
}
