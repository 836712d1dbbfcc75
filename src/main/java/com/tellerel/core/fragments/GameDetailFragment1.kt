/*
 * Shows a game's detail header followed by a paged list of discussion posts, all in one
 * pull-to-refresh list. refresh() loads the game detail through GameImpl, then requests page 1 of
 * discussions for MMKVConsts.gid. getData() appends further pages when the load-more module fires.
 * Both callbacks write the shared beans list and the p and max fields, and DiscussAdapter reads
 * beans and the game field to bind each row, with the header bound to the first entry that refresh
 * adds.
 */
package com.tellerel.core.fragments

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.AView
import com.elvonex.core.beans.GameDetail
import com.elvonex.core.beans.GameDiscuss
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.GameRequest
import com.elvonex.core.requests.VideoRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.GameDetailBannerAdapter
import com.tellerel.core.databinding.ItemGameDiscussBinding
import com.tellerel.core.utils.reviewImages
import com.tellerel.core.utils.toast
import com.zhangws.ExtendTextView
import kotlinx.android.synthetic.main.fragment_gamediscuss.*
import org.jetbrains.anko.matchParent

class GameDetailFragment1: BaseFragment(){
    /**
     * Assigned from requireActivity() in onCreateView, so it must not be read before the view is
     * created; the list and banner layout managers use it.
     */
    lateinit var context: Activity
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context = requireActivity()
        return inflater.inflate(R.layout.fragment_gamediscuss, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Forces root to fill its parent in both dimensions.
        AView.setWidth(root, matchParent)
        AView.setHeight(root, matchParent)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = this.adapter
        refresh()
        adapter.setEmptyView(R.layout.empty)
        adapter.loadMoreModule.isEnableLoadMore = true
        // Load more does not trigger while the rows do not yet fill one screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.setOnLoadMoreListener {
            // If the stored page p is past max, the list is marked as fully loaded; otherwise the
            // page held in p is requested. For example, p=3 and max=2 ends loading, while p=2 and
            // max=2 fetches page 2.
            if (max < p) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                getData()
                // Load more is marked complete as soon as the request is issued, not when its
                // callback returns.
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
        root.setOnRefreshListener {
            refresh()
            // The refresh indicator is cleared straight away, while the requests are still
            // running.
            root.isRefreshing = false
        }
    }

    /**
     * Page number and page count come from the last discussion response; both start at 1.
     */
    var p = 1
    var max = 1
    /**
     * Requests the page currently held in p and appends its posts to beans; p and max are then
     * overwritten with the values the server returns.
     */
    fun getData() {
        GameRequest.gameDiscuss(MMKVConsts.gid, p) { pageNo, maxPage, data ->
            p = pageNo
            max = maxPage
            beans.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The same list instance backs DiscussAdapter, so changes here followed by a notify call are
     * what update the rows.
     */
    val beans = ArrayList<GameDiscuss>()
    private val adapter = DiscussAdapter(beans)
    /**
     * Detail shown in the header row; it is replaced on each successful refresh and read in
     * convert.
     */
    private var game = GameDetail()
    /**
     * beans is cleared only after the detail succeeds, so a failed detail load keeps the current
     * rows and only shows the error as a toast.
     */
    fun refresh(){
        GameImpl.gameDetailTab(object :ResultListener {
            override fun success(bean: Any) {
                beans.clear()
                game = bean as GameDetail
                // first item is the game detail header
                beans.add(GameDiscuss())
                // Asks for page 1 every time, which resets p and max from that response.
                GameRequest.gameDiscuss(MMKVConsts.gid, 1) { pageNo, maxPage, data ->
                    p = pageNo
                    max = maxPage
                    beans.addAll(data)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun error(error: String) {
                error.toast()
            }

        })
    }

    /**
     * Two row types: type 0 inflates the game detail header layout, and type 1 inflates a
     * data-bound discussion item.
     */
    inner class DiscussAdapter(beans: ArrayList<GameDiscuss>) :
        BaseMultiItemQuickAdapter<GameDiscuss, BaseViewHolder>(beans), LoadMoreModule {
        init {
            addItemType(0, R.layout.fragment_game_detail)
            addItemType(1, R.layout.item_game_discuss)
        }

        /**
         * A data binding is attached only to discussion rows, since only they are read through
         * getBinding in convert.
         */
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            if (viewType == 1) DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(holder: BaseViewHolder, item: GameDiscuss) {
            when (holder.itemViewType) {
                0 -> {
                    holder.getView<RecyclerView>(R.id.banner).apply {
                        // A horizontal banner manager that refuses vertical scrolling, so vertical
                        // drags are left to the outer list.
                        val bannerLayoutManager = object : LinearLayoutManager(
                            this@DiscussAdapter.context, RecyclerView.HORIZONTAL, false
                        ) {
                            override fun canScrollVertically(): Boolean = false
                        }
                        layoutManager = bannerLayoutManager
                        adapter = GameDetailBannerAdapter(R.layout.game_detail_banner_item,game.imgs, "")
                            .apply {
                                // Tapping a banner image opens the image viewer on game.imgs at
                                // that position.
                                setOnItemClickListener { adapter, view, position ->
                                    this@GameDetailFragment1.reviewImages(game.imgs, position)
                                }
                            }
                    }
                    // When fuli_info is empty, tvFuli is hidden and weal is shown; otherwise the
                    // reverse, with the text rendered from HTML.
                    holder.setGone(R.id.tvFuli, game.fuli_info.isEmpty())
                        .setGone(R.id.weal, game.fuli_info.isNotEmpty())
                        .setText(R.id.tvFuli, Html.fromHtml(game.fuli_info))
                        .getView<ExtendTextView>(R.id.summary).apply {
                            setText(game.content)
                            setTextPadding(0, 0, 0, 0)
                            textSize = 14
                        }
                }
                1 -> {
                    (holder.getBinding() as ItemGameDiscussBinding?)?.apply {
                        setData(item)
                        tvZan.setOnClickListener {
                            // After a like request succeeds, the row at its current adapter
                            // position is rebound.
                            VideoRequest.gameDiscussZan(item.id) {
                                this@GameDetailFragment1.adapter.notifyItemChanged(holder.adapterPosition)
                            }
                        }
                    }
                }
            }
        }
    }
}
