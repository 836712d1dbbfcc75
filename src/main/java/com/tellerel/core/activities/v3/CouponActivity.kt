/*
 * Shows a refreshable list of games, each with a horizontal strip of coupons that a signed-in user
 * can claim. onCreate inflates the layout and calls initView. initView wires pull-to-refresh and
 * load-more to initData, attaches the outer adapter to the shared beans list, and restyles the
 * toolbar as the app bar moves. initData fetches a page through WealRequest; its callback clears
 * beans for page 1 or appends otherwise, then notifies the adapter. MainAdapter binds one game per
 * row and builds a CouponAdapter for that game's coupons, whose claim button checks login before
 * requesting the coupon.
 */
package com.tellerel.core.activities.v3

import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.appbar.AppBarLayout
import com.elvonex.atools.util.AView
import com.elvonex.atools.util.getStatusBarHeight
import com.elvonex.atools.util.setMargins
import com.elvonex.core.beans.Coupon
import com.elvonex.core.beans.CouponGame
import com.elvonex.core.requests.WealRequest
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.GameDetailActivity.AppBarLayoutStateChangeListener.State
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.databinding.ItemCouponBinding
import com.tellerel.core.databinding.ItemCouponItemBinding
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.setVisibility
import com.tellerel.core.utils.startGameDetailActivity
import com.tellerel.core.utils.startLogin
import com.tellerel.core.utils.toast
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource

class CouponActivity : BaseActivity() {
    /**
     * Backing list shared with the adapter; initData mutates it in place, so the adapter sees the
     * changes without being rebuilt.
     */
    private val beans = ArrayList<CouponGame>()
    private val adapter = MainAdapter(R.layout.item_coupon, beans)
    /**
     * Holds the page number last reported by the request callback, and the load-more listener
     * passes it back to initData.
     */
    private var page = 1
    private var max = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvMy).setOnClickListener {
            internalStartActivity(this, MyCouponActivity::class.java, arrayOf())
        }

        // The initial fetch asks for page 1, so its callback clears beans before filling it.
        initData(1)

        findViewById<SmartRefreshLayout>(R.id.srlRoot).setOnRefreshListener {
            initData(1)
        }

        findViewById<LinearLayout>(R.id.close).setOnClickListener {
            finish()
        }

        // Load-more is enabled but fires only on an explicit pull, not automatically when the list
        // reaches its end.
        findViewById<SmartRefreshLayout>(R.id.srlRoot).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.srlRoot).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srlRoot).setOnLoadMoreListener {
            initData(page)
        }


        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // The adapter shows this layout while beans is empty, for example before the first
        // response or when a page returns no games.
        adapter.setEmptyView(R.layout.empty)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Shifts the toolbar down by the status bar height so its content starts below the status
        // bar.
        toolbar.setMargins(
            0,
            getStatusBarHeight(),
            0, 0
        )

        // Expanded uses a white close icon and white text over an empty title. Collapsed and
        // intermediate run identical branches that switch to dark text, a dark icon and the
        // coupon-center title.
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object : GameDetailActivity.AppBarLayoutStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        AView.setStatusBar(this@CouponActivity, false)
                        (findViewById<ImageView>(R.id.closeImg).drawable as VectorDrawable).setTint(Color.WHITE)
                        findViewById<TextView>(R.id.tvTitle).text = ""
                        findViewById<TextView>(R.id.tvTitle).setTextColorResource(R.color.white)
                        findViewById<TextView>(R.id.tvMy).setTextColorResource(R.color.white)
                        // Only this branch sets the app bar background; the other states keep
                        // whatever color was last applied.
                        findViewById<AppBarLayout>(R.id.appbar).setBackgroundColorResource(R.color.bg_f8)
                    }


                    State.COLLAPSED -> {
                        AView.setStatusBar(this@CouponActivity, true)
                        (findViewById<ImageView>(R.id.closeImg).drawable as VectorDrawable).setTint(resources.getColor(R.color.font_33))
                        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.couponCenter)
                        findViewById<TextView>(R.id.tvTitle).setTextColorResource(R.color.font_33)
                        findViewById<TextView>(R.id.tvMy).setTextColorResource(R.color.font_33)
                    }

                    State.INTERMEDIATE -> {
                        AView.setStatusBar(this@CouponActivity, true)
                        (findViewById<ImageView>(R.id.closeImg).drawable as VectorDrawable).setTint(resources.getColor(R.color.font_33))
                        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.couponCenter)
                        findViewById<TextView>(R.id.tvTitle).setTextColorResource(R.color.font_33)
                        findViewById<TextView>(R.id.tvMy).setTextColorResource(R.color.font_33)
                    }
                }
            }
        })

    }

    private fun initData(page: Int) {
        // The callback receives this page's games plus the current and maximum page numbers.
        WealRequest.coupons(page) { list, currentPage, maxPage ->
            // the first page replaces the list, later pages append to it
            if (page == 1) {
                // The list is cleared inside the callback, so the old rows stay on screen until
                // the new page arrives.
                beans.clear()
            }
            beans.addAll(list)
            adapter.notifyDataSetChanged()
            this.page = currentPage
            max = maxPage
        }
        // These calls run after WealRequest.coupons returns, not from its callback, so the
        // indicators are closed whether or not the callback has run yet.
        findViewById<SmartRefreshLayout>(R.id.srlRoot).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srlRoot).finishLoadMore()
    }

    /**
     * Binds one CouponGame per row of the outer vertical list and nests that game's coupons in a
     * horizontal list.
     */
    inner class MainAdapter(layoutId: Int, data: ArrayList<CouponGame>) :
        BaseQuickAdapter<CouponGame, BaseDataBindingHolder<ItemCouponBinding>>(
            layoutId,
            data
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemCouponBinding>,
            item: CouponGame
        ) {
            // Items whose name equals this literal hide the detail link; the others show it.
            if (item.name == "通用券") {
                holder.getView<View>(R.id.tvDetail).setVisibility(false)
            } else {
                holder.getView<View>(R.id.tvDetail).setVisibility(true)
            }

            holder.dataBinding?.data = item

            // A new inner adapter and layout manager are built on every bind, so a recycled row
            // never keeps the previous game's coupons.
            val adapterInner = CouponAdapter(R.layout.item_coupon_item, item.list)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.dataBinding?.rvList?.run {
                this.layoutManager = layoutManager
                adapter = adapterInner
            }

            // Opens the detail page for the game's gid; it can only be tapped when the check above
            // left tvDetail visible.
            holder.dataBinding?.tvDetail?.setOnClickListener {
                startGameDetailActivity(item.gid)
            }
        }
    }

    /**
     * Binds each Coupon inside a game row; the claim button is its only interaction.
     */
    inner class CouponAdapter(layoutId: Int, data: ArrayList<Coupon>) :
        BaseQuickAdapter<Coupon, BaseDataBindingHolder<ItemCouponItemBinding>>(
            layoutId,
            data
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemCouponItemBinding>,
            item: Coupon
        ) {
            holder.dataBinding?.data = item
            holder.dataBinding?.get?.setOnClickListener {
                // startLogin() gates the claim: the request is sent only when it returns true, and
                // the success toast comes from the request callback.
                if (startLogin()) {
                    WealRequest.getCoupon(item.id.toInt()) {
                        toast(getString(R.string.getSuccess))
                    }
                }
            }
        }
    }
}
