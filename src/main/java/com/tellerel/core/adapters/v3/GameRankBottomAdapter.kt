/*
 * Each cell is a whole rank page for one category. It builds its own game list, fetches that
 * category's ranking through GameRequest.rank and reloads on pull. The constructor's position is
 * passed unchanged to every request.
 */
package com.tellerel.core.adapters.v3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Sort
import com.elvonex.core.requests.GameRequest
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.core.R

/** One rank page per category: its games hottest first (position 0) or newest first. */
class GameRankBottomAdapter(layout: Int, sorts: ArrayList<Sort>, private val position: Int) :
    BaseQuickAdapter<Sort, BaseViewHolder>(layout, sorts) {
    override fun convert(holder: BaseViewHolder, item: Sort) {
        // Each bind makes a new list adapter and sends a new request, so a recycled cell drops its
        // old rows.
        val games = GameListSoildAdapter(R.layout.item_game_rank, null)
        holder.getView<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = games
        }
        val root = holder.getView<SmartRefreshLayout>(R.id.root)
        root.setEnableLoadMore(false)
        root.setOnRefreshListener { GameRequest.rank(item.id, position) { games.setNewInstance(it); root.finishRefresh() } }
        // The first load leaves the refresh header alone; only a pull's reload closes it.
        GameRequest.rank(item.id, position) { games.setNewInstance(it) }
    }
}
