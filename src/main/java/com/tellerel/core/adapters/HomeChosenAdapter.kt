/*
 * Binds featured Game1 rows through data binding. Tapping a row opens GameDetailActivity1 with the
 * game id. Each row shows a tip line, an optional bq tag list and a discount badge, and fills a
 * media area. Only the first row keeps the video container visible. A non-empty video is played
 * through setConfig with mPlayTag as the tag, and otherwise the big image is shown.
 */
package com.tellerel.core.adapters

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Game1
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.databinding.HomeItemJingxuanBinding
import com.tellerel.core.utils.SampleCoverVideo
import com.tellerel.core.utils.setConfig
import com.tellerel.core.utils.setVisibility

class HomeChosenAdapter(beans: MutableList<Game1>, var mPlayTag: String) :
    BaseQuickAdapter<Game1, BaseDataBindingHolder<HomeItemJingxuanBinding>>(R.layout.home_item_jingxuan, beans) {

    override fun convert(holder: BaseDataBindingHolder<HomeItemJingxuanBinding>, item: Game1) {

        holder.dataBinding?.data= item

        holder.dataBinding?.root?.setOnClickListener {
            GameDetailActivity1.start(context, item.id)
        }
        holder.setText(R.id.tv_tip, "  ${item.point}分   ${item.type}  ${item.size}")

        val recy = holder.getView<RecyclerView>(R.id.bq)
        if (!item.biaoqian.isNullOrEmpty()) {
            recy.setVisibility(true)
            recy.adapter = BiaoqianAdapter(item.biaoqian)
        } else {
            recy.setVisibility(false)
        }

        val zhekou=item.zhekou
        // A null or empty zhekou hides the badge. Otherwise 折 is appended when it is missing, so
        // "8" shows as "8折" while "8折" stays as it is. Any value containing "10" is hidden again
        // after being shown.
        if (zhekou.isNullOrEmpty()) {
            holder.dataBinding?.tvZhekou?.setVisibility(false)
        }else{
            if (!zhekou.contains("折")){
                holder.dataBinding?.tvZhekou?.text = "${zhekou}折"
            }else{
                holder.dataBinding?.tvZhekou?.text = zhekou
            }

            holder.dataBinding?.tvZhekou?.setVisibility(true)

            if (zhekou.contains("10")) { //10折不显示
                holder.dataBinding?.tvZhekou?.setVisibility(false)
            }
        }

        // Visibility is set on every bind because holders are recycled. Without the else branch, a
        // holder reused for the first row would keep its video area hidden.
        if (holder.position > 0) {
            holder.dataBinding?.video?.setVisibility(false)
        } else {
            holder.dataBinding?.video?.setVisibility(true)
        }

        holder.dataBinding?.video?.post {
            Log.e(
                "TAG",
                "convert: ${holder.dataBinding?.video?.width}   -- ${holder.dataBinding?.video?.height}"
            )
        }

        if (!item.video.isNullOrEmpty()) {
            holder.setVisible(R.id.bigImg, false)
            holder.setVisible(R.id.videoPlayer, true)
            val play: SampleCoverVideo = holder.getView(R.id.videoPlayer)
            // mPlayTag must be a decimal integer string, because toInt throws
            // NumberFormatException otherwise.
            setConfig(play, item.video, item.image, mPlayTag.toInt())
        } else {
            if (!item.image.isNullOrEmpty()) {
                holder.setVisible(R.id.bigImg, true)
                holder.setVisible(R.id.videoPlayer, false)
            } else {
                holder.dataBinding?.video?.setVisibility(false)
            }
        }

    }
}
