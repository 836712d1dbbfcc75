/*
 * Shows a paged, pull-to-refresh list of gift entries for one category and opens a detail screen
 * when an entry is tapped. The category is read from the arguments in onCreate and is sent with
 * MMKVConsts.giftSearch and a page number to UserRequest.giftCenter. Both refresh and getData
 * store the server's page and max, which the load-more listener compares. Both also fill the one
 * beans list that was handed to the adapter.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Game
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.UserRequest
import com.tellerel.core.R
import com.tellerel.core.activities.GiftItemActivity
import com.tellerel.core.databinding.ItemGiftBinding
import com.tellerel.core.fragments.BaseFragment

import kotlinx.android.synthetic.main.fragment_giftitem.*

import org.jetbrains.anko.internals.AnkoInternals

/**
 * A simple [Fragment] subclass.
 * Use the [GiftItemFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class GiftItemFragment : BaseFragment() {
    private var type = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_giftitem, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvList.layoutManager = GridLayoutManager(requireContext(), 1)
        rvList.adapter = adapter
        refresh()
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            // When false, load-more is not triggered while the first page does not fill the
            // screen.
            isEnableLoadMoreIfNotFullPage = false
            setOnLoadMoreListener {
                // Loading stops once the stored page passes the stored max. Page 4 with max 3 ends
                // loading, while page 3 with max 3 fetches again.
                if (max < page) {
                    loadMoreEnd()
                } else {
                    getData()
                    // Completion is reported right after the request is sent, not when its
                    // callback runs.
                    loadMoreComplete()
                }
            }
        }
        root.setOnRefreshListener {
            refresh()
            // The spinner is cleared as soon as the request starts rather than when the data
            // arrives.
            root.isRefreshing = false
        }
    }

    private val beans = ArrayList<Game>()

    private inner class Adapter(layoutResId: Int, beans: ArrayList<Game>) :
        BaseQuickAdapter<Game, BaseDataBindingHolder<ItemGiftBinding>>(layoutResId, beans),
        LoadMoreModule {
        override fun convert(holder: BaseDataBindingHolder<ItemGiftBinding>, item: Game) {
            holder.dataBinding?.data = item
            holder.itemView.setOnClickListener {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    GiftItemActivity::class.java,
                    arrayOf("gid" to item.gameId)
                )
            }
        }
    }

    /**
     * beans is declared above this because property initializers run in order, so beans must
     * already exist here.
     */
    private val adapter = Adapter(R.layout.item_gift, beans)
    private var page = 1
    private var max = 2

    fun getData() {

        // Requests the stored page and appends the results to the rows already shown, then
        // replaces page and max with the values the server returns.
        UserRequest.giftCenter(MMKVConsts.giftSearch, type, page) { pageNo, maxPage, data ->
            page = pageNo
            max = maxPage
            beans.addAll(data)
            adapter.notifyDataSetChanged()
        }

    }

    fun refresh() {
        // Always asks for page 1 and replaces the whole list, so a refresh resets paging to
        // whatever page and max the server reports.
        UserRequest.giftCenter(MMKVConsts.giftSearch, type, 1) { pageNo, maxPage, data ->
            page = pageNo
            max = maxPage
            beans.clear()
            beans.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int = 0) =
            GiftItemFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreate; without arguments, type stays 0.
                    putInt("position", type)
                }
            }
    }
}
