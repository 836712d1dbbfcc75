/*
 * Shows the body of a game's detail page: a banner of video and screenshots, an expandable
 * summary, a perks text, a grid of related games and up to two user comments. Once the view
 * exists, it asks GameImpl for the tab data and passes itself as the ResultListener. A successful
 * result fills the banner, summary, related games and perks, and an error shows a toast. Comments
 * are fetched separately on every resume and bound through the inner PinglunAdapter, whose rows
 * carry a coloured name, media, a star rating, up to three replies and a like toggle. Video
 * playback through GSYVideoManager pauses when the fragment pauses or when scrolling takes the
 * banner out of view.
 */
package com.tellerel.core.fragments.v3

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.setHeight
import com.elvonex.core.beans.GameBottomDetail
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.tellerel.core.R
import com.tellerel.core.activities.CommentDetailActivity
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.adapters.GameDetailBannerAdapter
import com.tellerel.core.adapters.GameDetailLikeAdapter
import com.tellerel.core.databinding.ItemDynamicDiscussBinding
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.utils.TextViewExpandableAnimation
import com.tellerel.core.utils.ViewUtils
import com.tellerel.core.utils.reviewImages
import com.tellerel.core.utils.setVisibility
import com.tellerel.core.utils.startGameDetailActivity
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.fragment_game_detail.*
import org.jetbrains.anko.dip

class GameDetailFragment : BaseFragment(),
    ResultListener {

    /**
     * Set in onCreateView. Every later use (layout managers, click handlers, the cast to
     * GameDetailActivity1) relies on onCreateView having run first, otherwise reading this
     * lateinit field throws.
     */
    private lateinit var detailActivity: Activity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_game_detail, container, false)
        detailActivity = requireActivity()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initTab()
    }

    override fun onResume() {
        super.onResume()
        // Comments are reloaded on every resume, not only once, so returning from
        // CommentDetailActivity shows a fresh list.
        loadPinglun()
    }

    private fun initTab() {
        GameImpl.gameDetailTab1(this)
    }

    private fun loadPinglun() {
        tvPingLunAll.setVisibility(false)
        GameImpl.getPingLun {
            // The size is checked here, before initPinglun cuts the list to two, so "see all"
            // appears only when three or more comments came back. Trimming first would keep it
            // hidden.
            if (it != null && it.size > 2) {
                tvPingLunAll.setVisibility(true)
            }
            initPinglun(it)
        }
    }

    private fun initView() {
        // This link switches the host's tab with checkTab(1) instead of opening a screen. The cast
        // throws ClassCastException unless the host is GameDetailActivity1.
        tvPingLunAll.setOnClickListener {
            (detailActivity as GameDetailActivity1).checkTab(1)
        }
    }

    override fun success(game: Any) {
        // The result of gameDetailTab1 arrives as Any, and any object that is not a
        // GameBottomDetail makes this cast throw.
        game as GameBottomDetail
        initBanner(game.imgs)
        initSummary(game.content)
        initLike(game.cnlike)
        // Exactly one of tvFuli and weal is visible: weal when fuli is null or empty, tvFuli with
        // the parsed HTML otherwise.
        if (game.fuli.isNullOrEmpty()) {
            tvFuli.visibility = View.GONE
            weal.visibility=View.VISIBLE
        } else {
            tvFuli.visibility = View.VISIBLE
            // Html.fromHtml treats raw line breaks as plain whitespace, so each carriage return
            // becomes a <br> tag. For example, "A\rB" renders on two lines.
            val fuli = game.fuli.replace("\r", "<br>")
            tvFuli.text = Html.fromHtml(fuli)
            Log.e("12321312",game.fuli)
            weal.visibility=View.GONE
        }

    }

    /**
     * Binds the comment rows built by initPinglun, so it receives a list already cut to at most
     * two entries.
     */
    inner class PinglunAdapter(var lb: ArrayList<Pinglun>?) :
        BaseQuickAdapter<Pinglun, BaseDataBindingHolder<ItemDynamicDiscussBinding>>(
            R.layout.item_dynamic_discuss,
            lb
        ) {

        override fun convert(holder: BaseDataBindingHolder<ItemDynamicDiscussBinding>, item: Pinglun) {

            holder.dataBinding?.let {
                // Name styling depends on the colour count. A null or empty list keeps the default
                // colour, and one entry sets a solid colour. Two or more entries are all parsed
                // into an IntArray for setHasColors(true, ...), with the first also used as the
                // base colour. Color.parseColor throws IllegalArgumentException for strings it
                // cannot parse.
                if (item.color==null||item.color.isEmpty()) {
                    it.tvName.setTextSize(14f)
                    it.tvName.setHasColors(false,null)
                    it.tvName.text=item.user_name
                }else if (item.color.size == 1) {
                    it.tvName.setTextSize(14f)
                    it.tvName.text=item.user_name
                    it.tvName.setHasColors(false,null)
                    it.tvName.setTextColor(Color.parseColor(item.color[0]))
                } else {
                    val list = item.color!!.map {
                        Color.parseColor(it)
                    }.toIntArray()

                    it.tvName.setTextSize(14f)
                    it.tvName.setTextColor(Color.parseColor(item.color[0]))
                    it.tvName.text=item.user_name
                    it.tvName.setHasColors(true,list)

                }

                // A row with video gets a fixed 160dp horizontal strip. With no images, a single
                // empty entry is added so the strip has one item, which the adapter receives
                // together with the video.
                if (item.video?.isNotEmpty() == true) {
                    it.rvList.setHeight(requireActivity().dip(160))
                    val bannerLayoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                        override fun canScrollVertically(): Boolean = false
                    }
                    it.rvList.layoutManager = bannerLayoutManager
                    it.rvList.setVisibility(true)
                    var list = arrayListOf<String>()
                    if (item.images == null || item.images.size == 0) {
                        list.add("")
                    } else {
                        list = item.images
                    }
                    val bannerAdapter = GameDetailBannerAdapter(
                        R.layout.game_detail_banner_item1,
                        list, item.video
                    )
                    it.rvList.adapter = bannerAdapter
                    bannerAdapter.setOnItemClickListener { adapter, view, position ->
                        this@GameDetailFragment.reviewImages(item.images, position)
                    }
                } else {
                    // Without video, images go into a 6-span grid. This happens only when the list
                    // is non-empty and its first entry is neither "http:" nor empty; otherwise the
                    // media list is hidden.
                    if (item.images != null && item.images.size > 0 && item.images[0] != "http:" && item.images[0] != "") {
                        val gridManager = object : GridLayoutManager(context, 6) {
                            override fun canScrollVertically(): Boolean = false
                        }
                        // one image fills the row, two share it, more go three per row
                        gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int = when (item.images?.size) {
                                1 -> 6
                                2 -> 3
                                else -> 2
                            }
                        }
                        it.rvList.setVisibility(true)
                        it.rvList.layoutManager = gridManager
                        val bannerAdapter = GameDetailBannerAdapter(
                            R.layout.game_detail_banner_item1,
                            item.images, item.video, false
                        )
                        it.rvList.adapter = bannerAdapter
                        // Height follows the row count. One image gets 125dp and two get 95dp.
                        // Otherwise each row of three gets 95dp, rounded up: 5 images give 5/3 = 1
                        // with a remainder, so 2 rows and 190dp, and 6 images give exactly 2 rows.
                        when {
                            item.images?.size == 1 -> it.rvList.setHeight(requireActivity().dip(125))
                            item.images?.size == 2 -> it.rvList.setHeight(requireActivity().dip(95))
                            else -> {
                                val size = item.images?.size!!
                                val oneHeight = requireActivity().dip(95)
                                if (size % 3 == 0) {
                                    it.rvList.setHeight(oneHeight * (size / 3))
                                } else {
                                    it.rvList.setHeight(oneHeight * (size / 3 + 1))
                                }
                            }
                        }
                        bannerAdapter.setOnItemClickListener { adapter, view, position ->
                            this@GameDetailFragment.reviewImages(item.images, position)
                        }
                    } else {
                        it.rvList.setVisibility(false)
                    }
                }
                it.data = item
                if (item.point?.isNotEmpty() == true) {
                    // The rating is set only when point is non-empty, and toFloat throws
                    // NumberFormatException on non-numeric text.
                    it.rbStar.rating = item.point.toFloat()
                }
                it.rvPingLun.layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean = false
                }

                // More than three replies shows the row's "all" link, and the list is cut in place
                // to its first three. The same Pinglun object later handed to
                // CommentDetailActivity therefore carries only those three.
                if (item.son_list != null && item.son_list.size > 3) {
                    it.tvPingLunAll.setVisibility(true)
                    val take = item.son_list.take(3)
                    item.son_list.clear()
                    item.son_list.addAll(take)
                } else {
                    it.tvPingLunAll.setVisibility(false)
                }

                val spacingDecoration = XGridBuilder(
                    this@GameDetailFragment.requireContext()
                )
                    .setSpacing(3f)
                    .setColor(Color.BLUE)
                    .setHLineColor(Color.WHITE)
                    .setVLineColor(Color.WHITE)
                    .setIncludeEdge(false)
                    .setVerticalIncludeEdge(true)
                // Holders are recycled and rebound many times. Checking the count keeps a single
                // spacing decoration per list instead of stacking one more on every bind.
                if (it.rvList.itemDecorationCount == 0) it.rvList.addItemDecoration(spacingDecoration.build())

                val tvSummaryA = holder.getView<TextViewExpandableAnimation>(R.id.tvContent)
                tvSummaryA.text = item.content
                tvSummaryA.resetState(true)
                // The reply adapter receives the replies together with the parent comment's user
                // name, id and the comment itself.
                val adapter = GameDetailPinglunAdapter(item.son_list, item.user_name, item.id,item)
                it.rvPingLun.adapter = adapter
                // The reply items, the reply list, tvPinglun, cilckView and the "all" link all
                // open the same CommentDetailActivity for this comment.
                adapter.setOnItemClickListener { adapter, view, position ->
                    CommentDetailActivity.start(context, item)
                }
                it.rvPingLun.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                it.tvPinglun.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                it.cilckView.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }
                // The reply list is hidden only when son_list is null. An empty list keeps it
                // visible with no rows.
                if (item.son_list==null) {
                    it.rvPingLun.setVisibility(false)
                }else it.rvPingLun.setVisibility(true)
                it.tvPingLunAll.setOnClickListener {
                    CommentDetailActivity.start(context, item)
                }

                // mutate() gives this row its own drawable state, so the tint does not change
                // other drawables loaded from the same resource.
                val zan = resources.getDrawable(R.drawable.ic_zan).mutate()
                //点赞功能
                //判断是否为0或1
                if (item.is_zan == "1") {
                    zan.setTint(resources.getColor(R.color.colorPrimaryDark))
                    it.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(zan, null, null, null)

                } else {
                    //黑色
                    zan.setTint(Color.BLACK)
                    it.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(zan, null, null, null)

                }


                it.tvDianzan.setOnClickListener {

                    GameImpl.pingLunZan(item.id) {
                        // After the like request completes, is_zan is flipped and only this row
                        // is rebound, so the tint follows it.
                        item.is_zan = if (item.is_zan == "1") "0" else "1"
                        // getItemPosition finds the row by the item object, so the row that was
                        // tapped is the one rebound even if positions shifted while the request
                        // was running.
                        notifyItemChanged(getItemPosition(item))
                    }
                }
            }
        }

    }

    private fun initSummary(content: String) {
        summary.text = content
        summary.resetState(true)
    }

    /**
     * Reports whether v shows any part on screen. It also stores v's y position in the window,
     * shifted by top after conversion through ViewUtils.getPx, in v.tag. The result comes from
     * View.getLocalVisibleRect, which writes v's visible bounds into rect and returns false when v
     * is fully off-screen.
     */
    private fun getLocalVisibleRect(context: Context, v: View, top: Int): Boolean {
        val point = Point()
        (context as Activity).windowManager.defaultDisplay.getSize(point)

        val width = point.x
        val height = point.y
        //创建一个矩形
        val rect = Rect(0, 0, width, height)
        val location = IntArray(2)
        v.getLocationInWindow(location)
        location[1] += ViewUtils.getPx(context, top)
        v.tag = location[1]//记录当前的y轴
        return v.getLocalVisibleRect(rect)//当前view是否在可见区域
    }


    private fun initBanner(images: GameBottomDetail.Imgs) {
        // Every scroll of gameNsv rechecks the banner. Once the banner is fully out of view while
        // a video plays, playback is paused.
        gameNsv?.setOnScrollChangeListener(View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val localVisibleRect =
                this@GameDetailFragment.getLocalVisibleRect(requireContext(), banner, 1120)
            if (!localVisibleRect) {
                //不可见的时候停止播视频
                val playing = GSYVideoManager.instance().isPlaying
                if (playing) {
                    GSYVideoManager.onPause()
                }
            }
        })
        val layoutManager = object : LinearLayoutManager(detailActivity, RecyclerView.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        val imgs = arrayListOf<String>()
        imgs.addAll(images.imgs)
        banner.layoutManager = layoutManager
        // When a video URL exists, an empty entry at index 0 takes the video's slot, so click
        // positions index imgs directly for reviewImages. Example: two images plus video give ["",
        // img1, img2], and tapping img1 passes position 1.
        if (!images.video.video_url.isNullOrEmpty()) {
            imgs.add(0, "")
        }
        val adapter = GameDetailBannerAdapter(
            R.layout.game_detail_banner_item,
            imgs, images.video.video_url, true
        )
        banner.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            reviewImages(
                imgs,
                position
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the fragment leaves the foreground, for example when
        // CommentDetailActivity opens on top.
        GSYVideoManager.onPause()
        Log.e("TAG", "onPause: ")
    }

    private fun initLike(games: ArrayList<GameBottomDetail.Cnlike>?) {
        // A null or empty list returns early, leaving like with no layout manager or adapter.
        games ?: return
        if (games.isEmpty()) {
            return
        }
        // Related games use four columns, and tapping one opens its detail page with its id
        // converted to a string.
        val lmLike = object : GridLayoutManager(detailActivity, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        like.layoutManager = lmLike
        val adapterLike =
            GameDetailLikeAdapter(R.layout.game_detail_like_item, games)
        like.adapter = adapterLike
        adapterLike.setOnItemClickListener { adapter, view, position ->
            startGameDetailActivity(this@GameDetailFragment, games[position].id.toString())
        }
    }

    override fun error(error: String) {
        // A failure reported for gameDetailTab1 is shown as a short toast.
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * At most two comments are shown. A longer list is trimmed in place to its first two, and the
     * "see all" link set up in loadPinglun leads to the rest. A null list gives an adapter with no
     * rows.
     */
    private fun initPinglun(lb: ArrayList<Pinglun>?) {
        val lm = object : LinearLayoutManager(detailActivity) {
            override fun canScrollVertically(): Boolean = false
        }
        pinglun.layoutManager = lm
        lb?.let {
            if (it.size > 2) {
                val take = it.take(2)
                it.clear()
                it.addAll(take)
            }
        }
        val adapter = PinglunAdapter(lb)
        adapter.setOnItemClickListener { adapter, view, position ->
            CommentDetailActivity.start(detailActivity, lb?.get(position))
        }
        pinglun.adapter = adapter
        // This view, reading "暂无评论", is what the adapter shows when it has no rows, including when
        // the comment list was null.
        val vEmpty = LayoutInflater.from(detailActivity).inflate(R.layout.empty, null)
        vEmpty.findViewById<TextView>(R.id.tv1).text = "暂无评论"
        adapter.setEmptyView(vEmpty)
        adapter.setOnItemClickListener { adapter, view, position -> }
    }

}
