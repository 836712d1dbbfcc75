/*
 * Shows a home recommendation feed as one vertical list whose rows come from a single
 * HomeRequest.recom1 response. initData flattens the response into beans, tagging each
 * HomeV3MultiItem with an itemType. The inner Adapter uses that type to pick both a layout and a
 * bind branch, and several branches fill nested lists with their own small adapters
 * (GongNengAdapter, GuanfangAdapter, TuijianAdapter, SortAdapter). Data reloads on every resume
 * and on each srlRoot refresh. Shared GSYVideoManager playback is paused when the fragment pauses,
 * before a refresh, and when the playing row scrolls out of view.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.elvonex.core.beans.Fenlei
import com.elvonex.core.beans.Game1
import com.elvonex.core.beans.GongNeng
import com.elvonex.core.beans.Guanfangtuijian
import com.elvonex.core.beans.HomeV3MultiItem
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.Slide
import com.elvonex.core.requests.HomeRequest
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.GiftActivity
import com.tellerel.core.activities.OtherSortActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.adapters.BannerAdapter
import com.tellerel.core.adapters.BqSoildAdapter
import com.tellerel.core.adapters.HomeChosenAdapter
import com.tellerel.core.adapters.v3.GameListBorderAdapter
import com.tellerel.core.databinding.IncludeTuiBinding
import com.tellerel.core.databinding.ItemHomeRecomGongnengBinding
import com.tellerel.core.databinding.ItemHomeRecomTui3Binding
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.uis.pagergridlayoutmanager.PagerGridLayoutManager
import com.tellerel.core.utils.loadImage
import com.tellerel.core.utils.navClickByLogin
import com.tellerel.core.utils.setVisibility
import com.tellerel.core.utils.startGameDetailActivity
import com.tellerel.core.utils.startLogin
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.zhpan.bannerview.BannerViewPager
import kotlinx.android.synthetic.main.fragment_homerecom.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class HomeRecomFragment : BaseFragment() {
    /**
     * Row list for the feed; initData clears and refills it in place and never replaces it,
     * because adapter was constructed over this same list.
     */
    private val beans = arrayListOf<HomeV3MultiItem>()
    /**
     * Declared after beans so that beans is already set when this inner Adapter is built during
     * construction.
     */
    val adapter = Adapter(beans)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_homerecom, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A refresh pauses any playing video first, since every row is rebound once the new data
        // arrives.
        srlRoot.setOnRefreshListener {
            GSYVideoManager.onPause()
            initData()
        }
        // Kept in a local so the scroll listener below can ask it for the first and last visible
        // positions.
        val manager = LinearLayoutManager(requireContext())
        rvRecom.layoutManager = manager
        rvRecom.adapter = adapter
        rvRecom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //正在播放的条目滑出屏幕时暂停播放
                val position = GSYVideoManager.instance().playTag?.toIntOrNull() ?: return
                // With the playing row at 3 and rows 5 to 9 visible, 3 < 5, so playback pauses; a
                // row at 7 would keep playing.
                if (position < manager.findFirstVisibleItemPosition() || position > manager.findLastVisibleItemPosition()) {
                    GSYVideoManager.onPause()
                }
            }
        })
        //缓存
        rvRecom.setItemViewCacheSize(50)
        // Shows the refresh indicator at once; initData, run from onResume, sets it back to false.
        srlRoot.isRefreshing = true
    }

    override fun onPause() {
        super.onPause()
        // Stops video when the fragment leaves the foreground, so playback does not go on behind
        // another screen.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, which also gives the first load once the view exists.
        initData()
    }

    /**
     * Requests the recommendation data and rebuilds beans in a fixed order: slide (0), gongneng
     * (8), tuijian (5), the first game block with the first category (7), guanfangtuijian (6), the
     * remaining game blocks (7), then the leftover categories (4). Each section is added only when
     * its list has entries, so a response with empty slide and gongneng starts with the type 5
     * row.
     */
    private fun initData() {
        HomeRequest.recom1 {
            val recom = this
            val fl = recom.fenlei
            // Clearing first makes a reload replace every row instead of appending to the previous
            // response.
            beans.clear()
            if (!recom.slide.isNullOrEmpty()) {
                beans.add(HomeV3MultiItem(slide = recom.slide, itemType = 0))
            }
            if (!recom.gongneng.isNullOrEmpty()) {
                beans.add(HomeV3MultiItem(itemType = 8, gongneng = recom.gongneng))
            }
            if (!recom.tuijian.isNullOrEmpty()) {
                beans.add(HomeV3MultiItem(tuijian = recom.tuijian, itemType = 5))
            }
            // This takes the first category out of recom.fenlei itself, since fl is the same list.
            // It pairs that category with the first game block, which sits above the official
            // picks, when there are both.
            if (fl.isNotEmpty() && recom.game.isNotEmpty()) {
                val first = fl.removeAt(0)
                beans.add(HomeV3MultiItem(tuijian = recom.game.removeAt(0), itemType = 7, fenlei1 = first))
            }

            if (!recom.guanfangtuijian.isNullOrEmpty()) {
                beans.add(HomeV3MultiItem(guanfangtuijian = recom.guanfangtuijian, itemType = 6))
            }
            // After both first entries are removed, game[i] is shown under fl[i]; a game block
            // without a category is left out. With 3 games and 5 categories, games 1 and 2 take
            // categories 1 and 2, and the type 4 row below lists categories 1 to 4.
            recom.game.forEachIndexed { index, item ->
                fl.getOrNull(index)?.let { beans.add(HomeV3MultiItem(tuijian = item, itemType = 7, fenlei1 = it)) }
            }
            if (!recom.fenlei.isNullOrEmpty()) {
                beans.add(HomeV3MultiItem(fenlei = recom.fenlei, itemType = 4))
            }
            // One full notify is used because rows can be added, dropped or reordered between
            // loads.
            adapter.notifyDataSetChanged()
        }
        srlRoot.isRefreshing = false
    }


    /**
     * Binds every feed row; itemType selects the layout registered in init and the branch taken in
     * convert.
     */
    inner class Adapter(beans: ArrayList<HomeV3MultiItem>) :
        BaseMultiItemQuickAdapter<HomeV3MultiItem, BaseViewHolder>(beans) {
        init {
            addItemType(0, R.layout.item_home_recom_banner)
            addItemType(1, R.layout.item_home_recom_function)
            addItemType(2, R.layout.item_home_recom_recom)
            addItemType(3, R.layout.item_home_recom_game)
            // Types 4 to 7 share one section layout with a title, an icon and an inner list;
            // convert sets the title, icon and inner adapter for each type.
            addItemType(4, R.layout.item_home_recom_tui)
            addItemType(5, R.layout.item_home_recom_tui)
            addItemType(6, R.layout.item_home_recom_tui)
            addItemType(7, R.layout.item_home_recom_tui)
            addItemType(8, R.layout.item_home_recom_tui_gongneng)

        }

        override fun convert(holder: BaseViewHolder, item: HomeV3MultiItem) {
            when (holder.itemViewType) {
                0 -> {
                    // Banner row: the builder is configured first, and create(item.slide) supplies
                    // the pages last. setLifecycleRegistry ties the banner to the fragment's
                    // lifecycle, and pages turn every 5000 ms. A click on page 2 opens the game
                    // detail for item.slide[2].gid.
                    holder.getView<BannerViewPager<Slide>>(R.id.banner)
                        .setLifecycleRegistry(lifecycle)
                        .setOnPageClickListener { position ->
                            startGameDetailActivity(
                                context,
                                item.slide[position].gid
                            )
                        }
                        .setAdapter(BannerAdapter())
                        .setInterval(5000)
                        .setPageMargin(requireActivity().dip(10))
                        .setRevealWidth(requireActivity().dip(10))
                        .setPageStyle(8)
                        .create(
                            item.slide
                        )
                }
                1 -> {
                    holder.getView<ConstraintLayout>(R.id.ll1).setOnClickListener {
                        requireActivity().startActivity<ServerActivity>()
                    }
                    holder.getView<ConstraintLayout>(R.id.ll2).setOnClickListener {
                        // The gift screen needs a login: when startLogin returns false, the click
                        // stops and GiftActivity is not opened.
                        if (!startLogin(this@HomeRecomFragment)) return@setOnClickListener
                        requireActivity().startActivity<GiftActivity>()
                    }
                    holder.getView<ConstraintLayout>(R.id.ll3).setOnClickListener {
                        requireActivity().startActivity<RankActivity>()
                    }
                }
                2 -> {
                    val ivGameIcon = holder.getView<ImageView>(R.id.ivGameIcon)
                    val tvGameName = holder.getView<TextView>(R.id.tvGameName)
                    val tvGameType = holder.getView<TextView>(R.id.tvGameType)
                    val bq = holder.getView<RecyclerView>(R.id.bq)
                    ivGameIcon.loadImage(item.tuijianOther.icon)
                    tvGameName.text = item.tuijianOther.name
                    // Point and type are joined with two spaces into one line.
                    tvGameType.text = "${item.tuijianOther.point}  ${item.tuijianOther.type}"

                    // Tags of the game run in one horizontal row.
                    bq.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    bq.adapter = BqSoildAdapter(R.layout.bq_item, item.tuijianOther.biaoqian)

                    holder.itemView.setOnClickListener {
                        startGameDetailActivity(this@HomeRecomFragment, item.tuijianOther.gid)
                    }
                }
                3 -> {
                    val ivGameIcon = holder.getView<ImageView>(R.id.ivGameIcon)
                    val image = holder.getView<RoundedImageView>(R.id.ivTopBg)
                    val content = holder.getView<ConstraintLayout>(R.id.cl1)
                    val tvGameName = holder.getView<TextView>(R.id.tvGameName)
                    val tvGameType = holder.getView<TextView>(R.id.tvGameType)
                    val top = holder.getView<TextView>(R.id.tv1)
                    val tvDetail = holder.getView<TextView>(R.id.tvDetail)
                    val bq = holder.getView<RecyclerView>(R.id.bq)
                    //推荐列表
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)

                    ivGameIcon.loadImage(item.tuijianOther.icon)
                    Log.e("convert: ", item.tuijianOther.image)
                    image.loadImage(item.tuijianOther.image)
                    tvGameName.text = item.tuijianOther.name
                    top.text = item.gameTop
                    tvGameType.text = "${item.tuijianOther.point}  ${item.tuijianOther.type}"

                    bq.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    bq.adapter = BqSoildAdapter(R.layout.bq_item, item.tuijianOther.biaoqian)


                    // The detail button, the content block and the top image all open the same
                    // game detail, by tuijianOther.gid.
                    tvDetail.setOnClickListener {
                        startGameDetailActivity(this@HomeRecomFragment, item.tuijianOther.gid)
                    }
                    content.setOnClickListener {
                        startGameDetailActivity(this@HomeRecomFragment, item.tuijianOther.gid)
                    }
                    image.setOnClickListener {
                        startGameDetailActivity(this@HomeRecomFragment, item.tuijianOther.gid)
                    }
                    // The inner list reports that it cannot scroll vertically, so drags scroll the
                    // outer feed and the inner rows stay in place.
                    rvList.layoutManager = object : LinearLayoutManager(requireContext()) {
                        override fun canScrollVertically() = false
                    }
                    rvList.adapter =
                        GameListBorderAdapter(R.layout.item_game_border, item.game1)
                }
                4 -> {
                    holder.getView<ImageView>(R.id.v1).setImageResource(R.drawable.icon_home_title3)
                    holder.getView<TextView>(R.id.tv1).text = getString(R.string.otherHotCategory)
                    val rv = holder.getView<RecyclerView>(R.id.rvList)
                    // Category chips flow left to right and wrap onto a new line when a row is
                    // full.
                    rv.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
                    // Each chip opens OtherSortActivity for its category; see SortAdapter.
                    rv.adapter =
                        SortAdapter(R.layout.item_home_recom_sort_item, item.fenlei)
                }
                5 -> {
                    holder.getView<TextView>(R.id.tv1).text = "重磅推荐"
                    holder.getView<TextView>(R.id.tag).text = "不能错过的精品游戏"
                    holder.getView<ImageView>(R.id.v1).setImageResource(R.drawable.icon_home_title1)
                    val rv = holder.getView<RecyclerView>(R.id.rvList)
                    val content = holder.getView<ConstraintLayout>(R.id.content)
                    // The shared layout's background is swapped for this section's own drawable
                    // and its tint is removed, so the drawable shows in its own colours.
                    content.setBackgroundResource(R.drawable.bg_zhongbang)
                    content.backgroundTintList = null
                    // The tuijian games are laid out two per row.
                    rv.layoutManager = GridLayoutManager(context, 2)
                    rv.adapter = TuijianAdapter(item.tuijian)

                }
                6 -> {
                    holder.getView<TextView>(R.id.tv1).text = "官方推荐"
                    holder.getView<ImageView>(R.id.v1).setImageResource(R.drawable.icon_home_title2)
                    val rv = holder.getView<RecyclerView>(R.id.rvList)
                    rv.layoutManager = LinearLayoutManager(context)
                    rv.adapter = GuanfangAdapter(item.guanfangtuijian)
                }
                7 -> {
                    // Title and icon come from the category paired with this block in initData,
                    // not from the games themselves.
                    holder.getView<TextView>(R.id.tv1).text = item.fenlei1.name
                    holder.getView<ImageView>(R.id.v1).loadImage(item.fenlei1.icon)
                    val rv = holder.getView<RecyclerView>(R.id.rvList)
                    // As in type 3, vertical scrolling is left to the outer feed.
                    rv.layoutManager = object : LinearLayoutManager(requireContext()) {
                        override fun canScrollVertically() = false
                    }
                    Log.e("TAG", "convert: ${holder.position}")
                    // The row's current adapter position is handed to HomeChosenAdapter as text.
                    rv.adapter = HomeChosenAdapter(item.tuijian, "${holder.position}")
                }
                8 -> {
                    //标记选中的位置id
                    val mDataEnd = ArrayList<Int>()
                    //功能分页列表
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)
                    // Function grid row: mDataEnd holds one entry per page of rvList, 1 for the
                    // page on screen and 0 for the rest, and it backs the page indicator list
                    // revLin.
                    val layoutManager = PagerGridLayoutManager(
                        1, 5, 0
                    )
                    // The block is posted, so it runs after the lines below attach this layout
                    // manager and GongNengAdapter, and it reads pagerCount only then. mDataEnd[0]
                    // assumes at least one page.
                    rvList.post {
                        for (i in 1..layoutManager.pagerCount) {
                            mDataEnd.add(0)
                        }
                        mDataEnd[0] = 1
                        val revLin = holder.getView<RecyclerView>(R.id.revLin)
                        revLin.layoutManager = LinearLayoutManager(
                            requireContext(),
                            RecyclerView.HORIZONTAL, false
                        )
                        val revLinAdapter = object :
                            BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_home_line_img, mDataEnd) {
                            override fun convert(holder: BaseViewHolder, item: Int) {
                                // An indicator dot is drawn selected exactly when its entry is 1.
                                holder.itemView.isSelected = item == 1
                            }
                        }
                        revLin.setVisibility(true)
                        revLin.adapter = revLinAdapter
                        //监听页码变化
                        layoutManager.setPagerChangedListener(
                            object :
                                PagerGridLayoutManager.PagerChangedListener {
                                override fun onPagerCountChanged(pagerCount: Int) {

                                }

                                override fun onPagerIndexSelected(
                                    prePagerIndex: Int,
                                    currentPagerIndex: Int
                                ) {
                                    // Moving from page 0 to page 1 turns [1, 0, 0] into [0, 1, 0];
                                    // then the whole indicator list redraws.
                                    mDataEnd[prePagerIndex] = 0
                                    mDataEnd[currentPagerIndex] = 1
                                    revLinAdapter.notifyDataSetChanged()
                                }
                            }
                        )
                    }
                    rvList.layoutManager = layoutManager
                    rvList.adapter = GongNengAdapter(item.gongneng)
                }
            }
        }

    }

    /**
     * Binds each function entry through data binding and opens it on click.
     */
    private inner class GongNengAdapter(beans: ArrayList<GongNeng>) :
        BaseQuickAdapter<GongNeng, BaseDataBindingHolder<ItemHomeRecomGongnengBinding>>(
            R.layout.item_home_recom_gongneng,
            beans
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemHomeRecomGongnengBinding>,
            item: GongNeng
        ) {
            holder.setIsRecyclable(true)
            holder.dataBinding?.setData(item)
            holder.itemView.setOnClickListener {
                // The click copies the entry's name, type, icon, login flag and url into a new Nav
                // and passes it, with the context, to navClickByLogin.
                val nav = Nav()
                nav.name = item.name
                nav.type = item.type
                nav.icon = item.icon
                nav.login = item.login
                nav.url = item.url
                navClickByLogin(context, nav)
            }
        }
    }

    /**
     * Rows of the official picks section; a tap opens GameDetailActivity1 with the entry's id.
     */
    private inner class GuanfangAdapter(beans: ArrayList<Guanfangtuijian>) :
        BaseQuickAdapter<Guanfangtuijian, BaseDataBindingHolder<ItemHomeRecomTui3Binding>>(
            R.layout.item_home_recom_tui3,
            beans
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemHomeRecomTui3Binding>,
            item: Guanfangtuijian
        ) {
            holder.dataBinding?.run {
                root.setOnClickListener {
                    GameDetailActivity1.start(requireContext(), item.id)
                }
                setData(item)
                // Point, type and size are joined with three spaces into one line.
                tvType.text = "${item.point}   ${item.type}   ${item.size}"
                // rb shows tuijianzhishu as its grade and is disabled, so the user cannot change
                // it.
                rb.grade = item.tuijianzhishu
                rb.isEnabled = false
            }
        }
    }

    /**
     * Cells of the tuijian grid; each cell opens GameDetailActivity1 by id and lists its biaoqian
     * tags in a horizontal row.
     */
    private inner class TuijianAdapter(beans: ArrayList<Game1>) :
        BaseQuickAdapter<Game1, BaseDataBindingHolder<IncludeTuiBinding>>(
            R.layout.include_tui,
            beans
        ) {
        override fun convert(holder: BaseDataBindingHolder<IncludeTuiBinding>, item: Game1) {
            holder.dataBinding?.run {
                setData(item)
                root.setOnClickListener {
                    GameDetailActivity1.start(requireContext(), item.id)
                }
                rev.layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL, false
                )
                rev.adapter = BqSoildAdapter(R.layout.bq_item, item.biaoqian)
            }
        }
    }

    /**
     * Category chips; a click opens OtherSortActivity with the extras "type", set to the category
     * id, and "name", set to its name.
     */
    private inner class SortAdapter(layoutResId: Int, beans: ArrayList<Fenlei>) :
        BaseQuickAdapter<Fenlei, BaseViewHolder>(layoutResId, beans) {
        override fun convert(holder: BaseViewHolder, item: Fenlei) {
            holder.setText(R.id.tv1, item.name)
            holder.itemView.setOnClickListener {
                requireActivity().startActivity<OtherSortActivity>("type" to item.id, "name" to item.name)
            }
        }
    }

}
