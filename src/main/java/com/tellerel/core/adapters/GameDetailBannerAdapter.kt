/*
 * Fills a game page's media strip from image URLs plus an optional video URL. Every cell's layout
 * holds both a player and an image, and convert shows one and hides the other.
 */
package com.tellerel.core.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.utils.SampleCoverVideo
import com.tellerel.core.utils.loadImage1
import com.tellerel.core.utils.setConfig
import com.tellerel.core.utils.setVisibility

/** Media cells: with a video, cell 0 is its player (started at once when [autoPlay]); the others are images. */
class GameDetailBannerAdapter(layout: Int, imgs: ArrayList<String>?, private val video: String?, private val autoPlay: Boolean = false) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, imgs) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Only cell 0 becomes the player, and only when a video URL is given. The first image's
        // URL is then not shown in that cell.
        val isVideo = !video.isNullOrEmpty() && holder.layoutPosition == 0
        val player = holder.getView<SampleCoverVideo>(R.id.videoPlayer)
        val image = holder.getView<ImageView>(R.id.image)
        player.setVisibility(isVideo)
        image.setVisibility(!isVideo)
        if (!isVideo) image.loadImage1(item)
        else {
            // The third argument is the first non-empty URL in the image list, or null when there
            // is none.
            setConfig(player, video, data.firstOrNull { it.isNotEmpty() }, 0)
            if (autoPlay) player.startPlayLogic()
        }
    }
}
