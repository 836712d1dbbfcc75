/*
 * Shows two tabbed pages of game servers, each with pull-to-refresh and load-more paging. The
 * pager gets one page per title string, and the tab strip is linked to it. The inner adapter
 * builds each page's list and wires both handlers to WealImpl.getServer, passing the page position
 * as the first argument. A refresh restarts at page 1 and stores the page counters that later
 * load-more calls check.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.core.beans.Server
import com.elvonex.core.impls.WealImpl
import com.elvonex.core.listeners.ResultListener
import com.tellerel.core.R
import com.tellerel.core.adapters.ServerListAdapter
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.utils.startGameDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_gameserver.*

/**
 * 游戏-开服
 */
class GameServerFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gameserver, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The order of these two titles fixes each page's position, and that position is sent to
        // WealImpl.getServer, so pages 0 and 1 request different lists.
        val data: MutableList<String> = arrayListOf(getString(R.string.willOpenServer), getString(R.string.openServered))
        val myAdapter = Adapter(R.layout.recyclerview, data)
        viewpager.adapter = myAdapter
        viewpager.currentItem = 0
        viewpager.offscreenPageLimit = 1

        TabLayoutMediator(tab, viewpager) { tab, position ->
            tab.text = data[position]
        }.attach()
    }

    inner class Adapter(layoutResId: Int, data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
        /**
         * This runs for each bound page, so every page gets its own list, adapter, and page
         * counters, kept inside the closures below.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            val root: SmartRefreshLayout = holder.getView(R.id.root)
            val recyclerView: RecyclerView = holder.getView(R.id.recyclerView)
            val list = ArrayList<Server>()
            recyclerView.layoutManager = object : LinearLayoutManager(context) {}
            root.autoRefresh()
            val adapter = ServerListAdapter(R.layout.frag_home_notice_item, list)
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                startGameDetailActivity(context, list[position].game_id)
            }
            // Both counters start at 1, so a load-more that runs before any reply still requests
            // page 1. Each reply then overwrites them with its own p and m values.
            var page = 1
            var maxPage = 1
            root.setOnLoadMoreListener {
                // For example, if the last reply gave p=4 and m=3, the next pull only shows the
                // no-more toast and ends load-more without sending a request.
                if (page > maxPage) {
                    Toast.makeText(context,getString(R.string.noHaveMore), Toast.LENGTH_SHORT).show()
                    root.finishLoadMore()
                } else {
                    // New rows are appended to what is already shown, and finishLoadMore is
                    // reached only through success.
                    WealImpl.getServer(holder.adapterPosition, page, object : ResultListener {
                        override fun success(beans: Any, p: Int, m: Int) {
                            list.addAll(beans as ArrayList<Server>)
                            adapter.notifyDataSetChanged()
                            page = p
                            maxPage = m
                            root.finishLoadMore()
                        }
                    })
                }
            }
            root.setOnRefreshListener {
                list.clear()
                adapter.notifyDataSetChanged()
                WealImpl.getServer(holder.adapterPosition, 1, object : ResultListener {
                    override fun success(beans: Any, p: Int, m: Int) {
                        list.addAll(beans as MutableList<Server>)
                        adapter.notifyDataSetChanged()
                        // The empty layout is set only after a reply arrives, so the list does not
                        // show as empty while loading.
                        adapter.setEmptyView(R.layout.empty)
                        page = p
                        maxPage = m
                        root.finishRefresh()
                    }
                })
            }
        }

    }

    override fun onResume() {
        super.onResume()
        root.autoRefresh()
    }
}
