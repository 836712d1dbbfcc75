/*
 * Shows games as cells of icon and name from Cnlike items, in a layout the caller supplies. That
 * layout must contain tvName and ivIcon, and icons load through loadImage.
 */
package com.tellerel.core.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.GameBottomDetail
import com.tellerel.core.R
import com.tellerel.core.utils.loadImage

/** Games the player may also like: icon and name. */
class GameDetailLikeAdapter(layout: Int, games: ArrayList<GameBottomDetail.Cnlike>) :
    BaseQuickAdapter<GameBottomDetail.Cnlike, BaseViewHolder>(layout, games) {
    override fun convert(holder: BaseViewHolder, item: GameBottomDetail.Cnlike) {
        holder.setText(R.id.tvName, item.name)
        holder.getView<ImageView>(R.id.ivIcon).loadImage(item.icon)
    }
}
