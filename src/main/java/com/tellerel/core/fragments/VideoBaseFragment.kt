/*
 * Lists video posts in a RecyclerView built in code. onViewCreated asks QuanZiRequest for the
 * videos and hands the result to the adapter, whose convert binds each post into an item_dynamic
 * row with the player shown. Playback is paused through GSYVideoManager when the fragment pauses.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.requests.QuanZiRequest
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemDynamicBinding
import com.tellerel.core.utils.setConfig
import com.tellerel.core.utils.setVisibility

/** The circle's video tab: its posts that have a video, each in a feed row with its player. */
class VideoBaseFragment : BaseFragment() {
    private val adapter = object : BaseQuickAdapter<DynamicBean, BaseDataBindingHolder<ItemDynamicBinding>>(R.layout.item_dynamic) {
        override fun convert(holder: BaseDataBindingHolder<ItemDynamicBinding>, item: DynamicBean) {
            holder.dataBinding?.apply {
                data = item
                // ItemDynamicBinding's bind does not set the user name or the zan count, so they
                // are filled here.
                tvUserName.text = item.pet_name
                tvZan.text = item.zan.toString()
                // Rows are reused, so both visibilities are set on every convert: the image list
                // is hidden and the player is shown.
                revImg.setVisibility(false)
                videoPlayer.setVisibility(true)
                // The cover is the first image, or null when img is null or empty.
                videoPlayer.setConfig(item.video, item.img?.firstOrNull(), holder.layoutPosition)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside apply, a bare adapter would refer to the RecyclerView's own
            // property.
            adapter = this@VideoBaseFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        QuanZiRequest.getVideos { adapter.setNewInstance(it) }
    }

    override fun onPause() {
        GSYVideoManager.onPause()
        super.onPause()
    }
}
