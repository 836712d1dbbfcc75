/*
 * Shows a list of comments inside a fragment, reloading them from GameImpl.getPingLun on every
 * resume and handing the result to a fresh PinglunAdapter. The adapter binds each Pinglun row: the
 * author name in zero, one or several colours, a media area that is a video banner, an image grid
 * or hidden, the expandable text, star rating, up to three nested replies and a like toggle. Most
 * taps on a row open CommentDetailActivity with that comment. Video playback through
 * GSYVideoManager is paused whenever the fragment pauses.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.setHeight
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.impls.GameImpl
import com.tellerel.core.R
import com.tellerel.core.activities.CommentDetailActivity
import com.tellerel.core.adapters.GameDetailBannerAdapter
import com.tellerel.core.databinding.ItemDynamicDiscussBinding
import com.tellerel.core.utils.TextViewExpandableAnimation
import com.tellerel.core.utils.reviewImages
import com.tellerel.core.utils.setVisibility
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.fragment_comment.*
import org.jetbrains.anko.dip

class CommentFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }




    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_comment, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Running the fetch here rather than once in onViewCreated means every return to this
        // fragment requests the comments again and replaces the adapter with a new one.
        initData()
    }

    fun initData(){
        GameImpl.getPingLun { initPinglun(it) }
    }

    /**
     * Called from the GameImpl callback; lb may be null, which the adapter treats as an empty
     * list, so the empty view is shown.
     */
    private fun initPinglun(lb: ArrayList<Pinglun>?) {
        // A reply that comes after the view is gone has nothing to fill.
        if (view == null) return
        // Vertical scrolling is turned off for this list itself, so it does not scroll on its own.
        rvList.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        val adapter = PinglunAdapter(lb).also {
            it.setOnItemClickListener { adapter, view, position ->
                CommentDetailActivity.start(requireContext(), lb?.get(position))
            }
            it.setEmptyView(R.layout.empty)
        }
        rvList.adapter = adapter
        // This inflated empty view, with its own text, is applied after the layout-id form above,
        // so it is the one left in place.
        val view = LayoutInflater.from(context).inflate(R.layout.empty, null)
        view.findViewById<TextView>(R.id.tv1).text = "暂无评论"
        adapter.setEmptyView(view)
        adapter.setOnItemClickListener { adapter, view, position ->

        }
    }

    /**
     * Inner so that convert can reach the fragment's context, resources and requireActivity; each
     * bind rebuilds the nested lists and listeners, because holders are recycled between rows.
     */
    inner class PinglunAdapter(var lb: ArrayList<Pinglun>?) :
        BaseQuickAdapter<Pinglun, BaseDataBindingHolder<ItemDynamicDiscussBinding>>(
            R.layout.item_dynamic_discuss,
            lb
        ) {


        override fun convert(
            holder: BaseDataBindingHolder<ItemDynamicDiscussBinding>,
            item: Pinglun
        ) {
            holder.dataBinding?.run {
                // Name styling: no colours gives plain text with multi-colour off; one colour sets
                // a solid text colour; two or more are all parsed into arr and passed to
                // setHasColors(true, arr). Color.parseColor throws IllegalArgumentException on a
                // string it cannot parse.
                if (item.color.isNullOrEmpty()) {
                    tvName.textSize = 14F
                    tvName.setHasColors(false, null)
                    tvName.text = item.user_name
                } else {
                    if (item.color.size == 1) {
                        tvName.textSize = 14F
                        tvName.text = item.user_name
                        tvName.setHasColors(false, null)
                        tvName.setTextColor(Color.parseColor(item.color[0]))
                    } else {
                        val arr = IntArray(item.color.size)
                        item.color?.forEachIndexed { index, s ->
                            arr[index] = Color.parseColor(item.color[index])
                        }
                        tvName.textSize = 14F
                        tvName.setTextColor(Color.parseColor(item.color[0]))
                        tvName.text = item.user_name
                        tvName.setHasColors(true, arr)
                    }
                }
                // The media area has three cases, checked in order: any video wins, then a usable
                // image list, otherwise the area is hidden.
                if (item.video.isNullOrEmpty().not()) {
                    // The video case uses a fixed 160dp height and a linear layout.
                    rvList.setHeight(requireActivity().dip(160))
                    val bannerLayoutManager = object : LinearLayoutManager(context) {
                        override fun canScrollVertically(): Boolean = false
                    }
                    rvList.layoutManager = bannerLayoutManager
                    rvList.setVisibility(true)
                    // When there are no images, a one-entry list is passed so the banner adapter
                    // still has an entry alongside the video.
                    val list = if (item.images.isNullOrEmpty()) arrayListOf<String>().also {
                        it.add("")
                    } else item.images
                    val spacingDecoration = XGridBuilder(requireContext())
                        .setSpacing(3f)
                        .setColor(Color.BLUE)
                        .setHLineColor(Color.WHITE)
                        .setVLineColor(Color.WHITE)
                        .setIncludeEdge(false)
                        .setVerticalIncludeEdge(true)
                    // The decoration is added only when none exists, since convert runs on every
                    // bind of a reused view and would otherwise stack spacing each time.
                    if (rvList.itemDecorationCount == 0) rvList.addItemDecoration(spacingDecoration.build())
                    rvList.adapter =
                        GameDetailBannerAdapter(R.layout.game_detail_banner_item1, list, item.video).also {
                            it.setOnItemClickListener { adapter, view, position ->
                               reviewImages(item.images,position)
                            }
                        }
                } else if (!(item.images.isNullOrEmpty()) && item.images[0] != "http:" && item.images[0] != "") {
                    rvList.setVisibility(true)
                    Log.e("TAG", "convert: 1112222images")
                    // A single image takes the whole row, two share it, otherwise three per row
                    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = when (item.images.size) {
                            1 -> 6
                            2 -> 3
                            else -> 2
                        }
                    }
                    // Six spans divide evenly into one, two or three cells per row, matching the
                    // span sizes 6, 3 and 2 returned above for every position.
                    val gridLayoutManager = object : GridLayoutManager(context, 6) {
                        override fun canScrollVertically(): Boolean = false
                    }.also {
                        it.spanSizeLookup = spanSizeLookup
                    }
                    rvList.layoutManager = gridLayoutManager
                    val spacingDecoration = XGridBuilder(this@CommentFragment.requireContext())
                        .setSpacing(3f)
                        .setColor(Color.BLUE)
                        .setHLineColor(Color.WHITE)
                        .setVLineColor(Color.WHITE)
                        .setIncludeEdge(false)
                        .setVerticalIncludeEdge(true)
                    if (rvList.itemDecorationCount == 0) rvList.addItemDecoration(spacingDecoration.build())
                    // Height follows the image count: 1 image gives 125dp, 2 give 95dp, and more
                    // give one 95dp row per started group of three, e.g. 6 images give 2 rows
                    // (190dp) and 7 give 7/3+1 = 3 rows (285dp).
                    if(item.images.size == 1){
                        rvList.setHeight(requireActivity().dip(125))
                    }else if(item.images.size == 2){
                        rvList.setHeight(requireActivity().dip(95))
                    }else{
                        if(item.images.size %3 == 0)
                        rvList.setHeight(requireActivity().dip(95) * (item.images.size / 3))
                        else
                            rvList.setHeight(requireActivity().dip(95) * (item.images.size / 3 + 1))
                    }
                    rvList.adapter =
                        GameDetailBannerAdapter(R.layout.game_detail_banner_item1, item.images, item.video, false).also {
                            it.setOnItemClickListener { adapter, view, position ->
                                reviewImages(item.images,position)
                            }
                        }


                } else {
                    rvList.setVisibility(false)
                }
                setData(item)
                holder.getView<TextViewExpandableAnimation>(R.id.tvContent)
                    .apply {
                        text = item.content
                        // Called after the new text is set on every bind, so a reused view is
                        // reset for this row's content.
                        resetState(true)
                    }
                if (!item.point.isNullOrEmpty())
                    // toFloat throws NumberFormatException if point is not numeric.
                    rbStar.rating = item.point.toFloat()
                val pingLunLayoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean = false
                }
                cilckView.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                rvPingLun.layoutManager = pingLunLayoutManager
                tvPinglun.setOnClickListener {
                    CommentDetailActivity.start(context,item)
                }

                // With more than three replies, the item's own son_list is cut in place to its
                // first three and the "view all" link is shown.
                if( item.son_list != null && item.son_list.size > 3)
                {
                    tvPingLunAll.setVisibility(true)

                    item.son_list.take(3).let {
                        item.son_list.clear()
                        item.son_list.addAll(it)
                    }
                }
                else
                {
                    tvPingLunAll.setVisibility(false)
                }

                // A null reply list hides the nested list; a non-null but empty list still shows
                // it.
                if(item.son_list == null){
                    rvPingLun.setVisibility(false)
                }
                else
                {
                    rvPingLun.setVisibility(true)
                }

                rvPingLun.adapter = GameDetailPinglunAdapter(item.son_list,item.user_name,item.id,item).also {
                    it.setOnItemClickListener { adapter, view, position ->
                        CommentDetailActivity.start(context,item)
                    }
                }


                tvPingLunAll.setOnClickListener {
                    CommentDetailActivity.start(context,item)
                }

                // mutate gives this row its own drawable state, so the tint below does not change
                // other views that share the same ic_zan drawable.
                val drawable = this@CommentFragment.resources.getDrawable(R.drawable.ic_zan).mutate()

                // is_zan "1" means liked and tints the icon with colorPrimaryDark; any other
                // value, including null, tints it black.
                if (item.is_zan == "1") {
                    drawable.setTint(this@CommentFragment.resources.getColor(R.color.colorPrimaryDark))
                    tvDianzan.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                } else {
                    drawable.setTint(Color.BLACK)
                    tvDianzan.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                }
                tvDianzan.setOnClickListener {
                    // In the pingLunZan callback the local flag is flipped between "1" and "0",
                    // and only this row is rebound, at the position getItemPosition finds for the
                    // same item object.
                    GameImpl.pingLunZan(item.id) {
                        item.is_zan = if (item.is_zan == "1") "0" else "1"
                        this@PinglunAdapter.notifyItemChanged(getItemPosition(item))
                    }
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing the shared GSYVideoManager here stops video in the banner rows from playing
        // while the fragment is not in the foreground.
        GSYVideoManager.onPause()
    }


    fun initView() {
    }
}
