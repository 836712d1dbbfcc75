/*
 * Shows a paged list of deals with a header row above them, and loads each page through
 * WealRequest.dealList. refresh fetches page 1 and replaces both the top strip list and the row
 * list. Load-more calls getData to append the next page. Both calls store the p and max_p that
 * each response returns into p and max. The Adapter binds a header row with search, sort, notice
 * and login-gated buttons, plus deal rows that open a detail screen; the header's search and close
 * actions change keyword and call refresh again.
 */
package com.tellerel.core.activities.deal

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.AView
import com.elvonex.core.base.Base
import com.elvonex.core.beans.Deal
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.requests.WealRequest
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.databinding.ItemDeallistTopItemBinding
import com.tellerel.core.databinding.ItemImagesBinding
import com.tellerel.core.dialog.shouListWindow
import com.tellerel.core.utils.dip
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.loadImage
import com.tellerel.core.utils.onLoginClick
import kotlinx.android.synthetic.main.activity_deal_v3.*

class DealActivity: BaseActivity(){

    // Public and sent with every request, so a new value takes effect on the next refresh or page
    // load.
    var sort = 0
    // Sent as 1 on every request; nothing shown here changes it.
    private var system = 1
    // Search text sent with each request; empty until the header's search action sets it, and
    // emptied again by the close button.
    private var keyword = ""
    // Page number copied from the last response; getData sends it as the page to fetch.
    private var p = 1
    // Copied from max_p in the last response; for example, with max 3 and p 4 the next load-more
    // ends the list.
    private var max = 1

    // Shared by reference with the header's TopAdapter, so refresh's clear and addAll show up once
    // notifyDataSetChanged rebinds the header.
    private val top = ArrayList<Deal>()
    // Backing list of the adapter; after refresh, index 0 holds the header placeholder and the
    // deal rows follow.
    private val beans = ArrayList<Deal>()
    private val adapter = Adapter(beans)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_v3)
        AView.setStatusBar(this, false)
        rvList.adapter = adapter
        refresh()
        adapter.loadMoreModule.isEnableLoadMore = true
        // With this false, load-more is not triggered while the rows do not fill the screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Stops when p has passed max. p and max change only when a response arrives, which
            // also completes the load; a failed one marks it failed.
            if ( max < p){
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                getData()
            }
        }
        srlRefresh.setOnRefreshListener {
            refresh()
            // The spinner is hidden right away, before the response arrives; the list changes
            // later when the callback runs.
            srlRefresh.isRefreshing = false
        }
    }

    fun refresh(){
        // Always requests page 1. Inside the callback, unqualified top, list, p and max_p belong
        // to the response, and the activity's own fields are reached through this@DealActivity.
        WealRequest.dealList(sort,system,1,keyword){
            // Both lists are cleared before refilling, so a refresh replaces the rows rather than
            // appending to them.
            this@DealActivity.top.clear()
            beans.clear()
            this@DealActivity.top.addAll(top)
            // placeholder item for the header row
            beans.add(Deal())
            beans.addAll(list)
            this@DealActivity.p = p
            this@DealActivity.max = max_p
            adapter.notifyDataSetChanged()
        }
    }

    private fun getData(){
        // On failure, the first lambda only marks the load failed; p and max stay unchanged, so
        // the next attempt asks for the same page.
        WealRequest.dealList(sort, system, this@DealActivity.p,keyword, { adapter.loadMoreModule.loadMoreFail() }) {
            this@DealActivity.p = p
            this@DealActivity.max = max_p
            // Appends after the existing rows, so the header placeholder stays at index 0.
            adapter.addData(list)
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

   // The header (type 0) and the deal rows (type 1) share beans; the layout each item gets depends
   // on the type that the Deal reports.
   private inner class Adapter(beans: ArrayList<Deal>): BaseMultiItemQuickAdapter<Deal,BaseViewHolder>(beans),LoadMoreModule{
       init {
           addItemType(0,R.layout.item_deallist_top)
           addItemType(1,R.layout.item_deallist)
       }

       override fun convert(holder: BaseViewHolder, item: Deal) {
           when(holder.itemViewType){
               0 -> {
                   holder.getView<View>(R.id.btSold).onLoginClick(this@DealActivity, SoldLoginClick(this@DealActivity))
                   holder.getView<View>(R.id.btHistory).onLoginClick(this@DealActivity, HistoryLoginClick(this@DealActivity))
                   holder.getView<TextView>(R.id.btDealKnow).setOnClickListener {
                       // Opens the notice page in BrowserActivity, with the link built from
                       // Base.BASEURL plus a fixed query.
                       internalStartActivity(this@DealActivity, BrowserActivity::class.java, arrayOf(GlobalKeys.TITLE to getString(R.string.dealKnow), GlobalKeys.LINK to (Base.BASEURL + "?ct=trade&ac=Notice&app=1")))
                   }
                   holder.getView<View>(R.id.btService).onLoginClick(this@DealActivity, ServiceLoginClick(this@DealActivity))
                   // Rebuilt on each bind with a new horizontal layout manager and a TopAdapter
                   // over the activity's top list.
                   holder.getView<RecyclerView>(R.id.rvTop).apply {
                       layoutManager = LinearLayoutManager(this@DealActivity, RecyclerView.HORIZONTAL,false)
                       adapter =TopAdapter (R.layout.item_deallist_top_item, this@DealActivity.top)
                   }

                   val tvSort = holder.getView<TextView>(R.id.tvSort)
                   // The dropdown lists three sort labels in a fixed order; SortWindowAction
                   // receives the label view and that list.
                   tvSort.setOnClickListener {
                       val list = arrayListOf(getString(R.string.recentlyRelease), getString(R.string.priceAsc), getString(R.string.priceDesc))
                       shouListWindow(this@DealActivity, list
                       ,SortWindowAction(this@DealActivity,tvSort, list)).showAsDropDown(tvSort,0,dip(this@DealActivity,10))
                   }
                   // Clears both the stored keyword and the text field, then reloads page 1.
                   holder.getView<ImageView>(R.id.ivClose).setOnClickListener {
                       keyword = ""
                       holder.getView<EditText>(R.id.etSearch).setText("")
                       refresh()
                   }
                   // Any editor action, such as the keyboard's search key, takes the field text as
                   // keyword and refreshes; returning true consumes the action.
                   holder.getView<EditText>(R.id.etSearch).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                   keyword = holder.getView<EditText>(R.id.etSearch).text.toString()
                       refresh()
                       true
                   }
               }
                1 -> {
                    // Money gets a yen prefix, and the image grid is hidden when imgs is empty.
                    holder.setText(R.id.tvName,item.name)
                        .setText(R.id.tvServer,item.sname)
                        .setText(R.id.tvTime,getString(R.string.postOn) + " " +item.create_time)
                        .setText(R.id.tvMoney,"¥" + item.money)
                        .setText(R.id.tvAllMoney,String.format(getString(R.string.cumulativeRecharge,item.pay_money)))
                        .setGone(R.id.rvImages,item.imgs.isEmpty())
                    holder.getView<ImageView>(R.id.ivIcon).loadImage(item.icon)
                    holder.getView<RecyclerView>(R.id.rvImages).apply {
                        layoutManager = ImagesGridLayoutManager(this@DealActivity)
                        adapter = ImageAdapter(R.layout.item_images, item.imgs)
                        // The row and its image grid both get the same launch:
                        // BaseFragmentActivity with TYPE 9 and the deal id.
                        holder.itemView.setOnClickListener {
                            internalStartActivity(this@DealActivity, BaseFragmentActivity::class.java, arrayOf(GlobalKeys.TYPE to 9, GlobalKeys.KEY to item.id))
                        }
                        setOnClickListener {
                            internalStartActivity(this@DealActivity, BaseFragmentActivity::class.java, arrayOf(GlobalKeys.TYPE to 9, GlobalKeys.KEY to item.id))
                        }
                    }
                }
            }
        }
    }

   // Hands each image string to the item_images binding; if dataBinding is null, nothing is bound.
   private inner class ImageAdapter(layoutResId: Int, beans: ArrayList<String>): BaseQuickAdapter<String,BaseDataBindingHolder<ItemImagesBinding>>(layoutResId,beans){
        override fun convert(holder: BaseDataBindingHolder<ItemImagesBinding>, item: String) {
            holder.dataBinding?.setData(item)
        }
    }

    // Cards in the header strip; a tap opens the same detail screen as a deal row.
    private inner class TopAdapter(layoutResId: Int, beans: ArrayList<Deal>): BaseQuickAdapter<Deal,BaseDataBindingHolder<ItemDeallistTopItemBinding>>(layoutResId,beans){
        override fun convert(holder: BaseDataBindingHolder<ItemDeallistTopItemBinding>, item: Deal) {
            holder.dataBinding?.setData(item)
            holder.itemView.setOnClickListener {
                internalStartActivity(this@DealActivity, BaseFragmentActivity::class.java, arrayOf(GlobalKeys.TYPE to 9, GlobalKeys.KEY to item.id))
            }
        }
    }
}
