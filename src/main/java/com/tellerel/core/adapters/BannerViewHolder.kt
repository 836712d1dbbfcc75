/*
 * Binds one Slide to a banner page. It loads the cover and icon images and fills the name, detail
 * and point/type texts, then gives the bq list a horizontal BqSoildAdapter over data.biaoqian.
 */
package com.tellerel.core.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.beans.Slide
import com.tellerel.core.R
import com.tellerel.core.utils.loadImage
import com.makeramen.roundedimageview.RoundedImageView
import com.zhpan.bannerview.BaseViewHolder

class BannerViewHolder (itemView: View) : BaseViewHolder<Slide>(itemView) {


    /**
     * Runs each time the banner binds a page, so the views are looked up again and a new layout
     * manager and adapter are built on every call rather than reused.
     */
    override fun bindData(data: Slide, position: Int, pageSize: Int) {
        val cover = findView<RoundedImageView>(R.id.image)
        val ivGameIcon = findView<ImageView>(R.id.ivGameIcon)
        val tvGameName = findView<TextView>(R.id.tvGameName)
        val tvGameType = findView<TextView>(R.id.tvGameType)
        val detail = findView<TextView>(R.id.tvDetail)
        val recy = findView<RecyclerView>(R.id.bq)

        cover.loadImage(data.image)
        ivGameIcon.loadImage(data.icon)
        tvGameName.text=data.game_name
        detail.text=data.name
        // Two spaces separate the parts, so point 9.0 and type RPG show as "9.0  RPG".
        tvGameType.text="${data.point}  ${data.type}"
        recy.apply {
            layoutManager =
                LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter =
                BqSoildAdapter(
                    R.layout.bq_item,
                    data.biaoqian
                )
        }

    }
}
