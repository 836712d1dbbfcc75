/*
 * Adapts Slide items for the bannerview library's banner. Each page inflates item_home_banner,
 * wraps it in a BannerViewHolder and passes the slide, its position and the page count to
 * bindData.
 */
package com.tellerel.core.adapters

import android.view.View
import com.elvonex.core.beans.Slide
import com.tellerel.core.R
import com.zhpan.bannerview.BaseBannerAdapter

class BannerAdapter : BaseBannerAdapter<Slide, BannerViewHolder>() {
    override fun getLayoutId(viewType: Int) = R.layout.item_home_banner

    override fun createViewHolder(itemView: View, viewType: Int) = BannerViewHolder(itemView)

    override fun onBind(holder: BannerViewHolder, data: Slide, position: Int, pageSize: Int) =
        holder.bindData(data, position, pageSize)
}
