/*
 * Shows chat groups by category. Each outer cell is a paged, refreshable list of one category's
 * groups, filled by GameRequest.groupChat and drawn by the inner list adapter.
 */
package com.tellerel.core.adapters.v3

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.GroupChatItem
import com.elvonex.core.beans.Sort
import com.elvonex.core.requests.GameRequest
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.core.R
import com.tellerel.core.utils.loadImage

/** Chat groups: icon, name, members and what the group is about. */
class HomeGroupChatListAdapter(layout: Int, chats: ArrayList<GroupChatItem>?) : BaseQuickAdapter<GroupChatItem, BaseViewHolder>(layout, chats) {
    override fun convert(holder: BaseViewHolder, item: GroupChatItem) {
        holder.getView<ImageView>(R.id.ivIcon).loadImage(item.icon)
        holder.setText(R.id.tvName, item.name).setText(R.id.tvDesc, item.content)
            .setText(R.id.tvNum, context.getString(R.string.members, item.num))
    }
}

/** One page per category: the chat groups of its games, a page at a time. */
class HomeGroupChatBottomAdapter(layout: Int, sorts: ArrayList<Sort>) : BaseQuickAdapter<Sort, BaseViewHolder>(layout, sorts) {
    override fun convert(holder: BaseViewHolder, item: Sort) {
        val chats = HomeGroupChatListAdapter(R.layout.item_groupchat, null)
        holder.getView<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = chats
        }
        val root = holder.getView<SmartRefreshLayout>(R.id.root)
        // Each cell keeps its own next page, captured by the lambdas below, for load more to
        // request.
        var next = 1
        val load = { page: Int ->
            GameRequest.groupChat(item.id.toInt(), page) { p, max, list, _ ->
                if (page == 1) chats.setNewInstance(list) else chats.addData(list)
                // The callback's first value is stored and used as the page for the next load
                // more.
                next = p
                root.finishRefresh()
                // Load more is marked as having no further data once p exceeds max; for example, p
                // 4 with max 3 stops further loading.
                root.finishLoadMore(0, true, p > max)
            }
        }
        root.setOnRefreshListener { load(1) }
        root.setOnLoadMoreListener { load(next) }
        load(1)
    }
}
