/*
 * Lists reservable games in a RecyclerView that the user can pull to refresh. GameRequest.yuyue
 * fills bean, the list the adapter also holds, and initData then tells the adapter the whole data
 * set changed. Each row is bound through data binding with its item and index, shows its tags in a
 * horizontal list, and its detail button sends a reservation request for an item not yet reserved.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.YuYue
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.BiaoqianAdapter
import com.tellerel.core.databinding.ItemGameYuyueBinding

class GameYuYueFragment : Fragment() {
    /**
     * The adapter holds this same list, so any change here needs a notify call before the rows
     * show it.
     */
    internal val bean = arrayListOf<YuYue>()
    /**
     * Created with the fragment rather than the view, so each new view attaches this same adapter.
     */
    private val adapter = Adapter(R.layout.item_game_yuyue, bean)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gameyuyue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = object : LinearLayoutManager(context) {}
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initData()

        requireView().findViewById<SwipeRefreshLayout>(R.id.root).setOnRefreshListener {
            initData()
        }

    }

    private fun initData() {
        GameRequest.yuyue {
            // The reply replaces the whole list instead of being added to it.
            bean.clear()
            bean.addAll(it)
            adapter.notifyDataSetChanged()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.root).isRefreshing=false
    }

    inner class Adapter(
        layoutResId: Int,
        data: ArrayList<YuYue>
    ) : BaseQuickAdapter<YuYue, BaseViewHolder>(layoutResId, data) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Binding here, once per holder, is what lets getBinding in convert return the
            // binding; without it the let block below is skipped.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(holder: BaseViewHolder, item: YuYue) {
            holder.getBinding<ItemGameYuyueBinding>()?.let {
                it.data = item
                // The zero-based row index, so the third row gets 2.
                it.rank = holder.adapterPosition
            }
            val bq = holder.getView<RecyclerView>(R.id.bq)
            val tvDetail = holder.getView<TextView>(R.id.tvDetail)
            // A new layout manager and tag adapter are set on every bind, because a recycled row
            // may show a different item.
            bq.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            bq.adapter = BiaoqianAdapter(item.biaoqian)
            tvDetail.setOnClickListener {
                // Only an item not yet reserved sends the request; tapping a reserved row does
                // nothing.
                if (!item.is_yuyue)
                GameRequest.yuyueAdd(item.id) {
                    // mark the reserved item and refresh its row, wherever it is now
                    item.is_yuyue = true
                    notifyItemChanged(getItemPosition(item))
                }
            }
        }
    }
}
