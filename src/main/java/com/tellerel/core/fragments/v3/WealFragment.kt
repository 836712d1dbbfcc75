/*
 * Builds a welfare page as a vertical list of sections: a top shortcut row, a grid of function
 * entries, a fixed row, and then activity items loaded from the server. initData nests the
 * wealHuodong request inside the wealFunction callback. Once both have answered, it rebuilds the
 * shared beans list in place and notifies the adapter, which picks a layout and binding for each
 * item type. The list reloads when the view is created, on every resume, on every hidden change
 * and on swipe-to-refresh.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.AView
import com.elvonex.atools.util.setHeight
import com.elvonex.atools.util.setMargins
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.WealDoing
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.requests.UserRequest
import com.tellerel.core.R
import com.tellerel.core.activities.AnswerActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.RecoverActivity
import com.tellerel.core.activities.TaskCenterActivity
import com.tellerel.core.adapters.NavAdapter
import com.tellerel.core.databinding.ItemWealTopBinding
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.utils.loadImage
import com.tellerel.core.utils.navClickByLogin
import com.tellerel.core.utils.startLogin
import com.tellerel.core.utils.setVisibility

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class WealFragment : BaseFragment() {
    /**
     * The adapter is built over this list. A refresh therefore changes its contents in place and
     * then calls notifyDataSetChanged. Positions 0, 1 and 2 are always the fixed rows.
     */
    private val beans = ArrayList<WealDoing>()
    private val adapter = Adapter(beans)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_weal_v3, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        // this@wealFunction and this@wealHuodong are the receivers of these two callbacks. Nesting
        // them keeps both results in scope when the list is rebuilt.
        UserRequest.wealFunction {
            UserRequest.wealHuodong {
                beans.apply {
                    // The list is cleared first, because this runs again on resume, hide, show and
                    // refresh, and appending alone would duplicate every row.
                    clear()
                    add(WealDoing(nav = this@wealFunction.topdata, type = 0))
                    add(WealDoing(nav = this@wealFunction.data, type = 1))
                    // This row carries no data, and convert has no branch for type 2, so it shows
                    // the item_weal2 layout unchanged.
                    add(WealDoing(type = 2))
                    addAll(this@wealHuodong)
                }
                adapter.notifyDataSetChanged()
                // The safe calls skip stopping the spinner if the callback arrives after the
                // fragment's view is gone.
                view?.findViewById<SwipeRefreshLayout>(R.id.srlRoot)?.isRefreshing = false
            }
        }
    }

    private fun initView() {
        requireView().findViewById<View>(R.id.tvTitle)
            .setMargins(0, AView.getStatusBarHeight(requireActivity()), 0, 0)
        // The header background grows by the status bar height. For example, 156dp at density 3 is
        // 468px, plus a 72px bar gives 540px.
        val v1 = requireView().findViewById<View>(R.id.v1)
        v1.setHeight(requireActivity().dip(156) + AView.getStatusBarHeight(requireActivity()))

        requireView().findViewById<RecyclerView>(R.id.rvWeal).adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlRoot).setOnRefreshListener {
            initData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // hidden is not checked, so data reloads both when the fragment is hidden and when it is
        // shown again.
        initData()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Maps each WealDoing type value to a row layout through addItemType, and convert fills the
     * row according to its view type.
     */
    inner class Adapter(beans: ArrayList<WealDoing>) :
        BaseMultiItemQuickAdapter<WealDoing, BaseViewHolder>(beans) {
        init {
            addItemType(0, R.layout.item_weal0)
            addItemType(1, R.layout.item_weal1)
            addItemType(2, R.layout.item_weal2)
            addItemType(3, R.layout.item_weal3)
        }

        override fun convert(holder: BaseViewHolder, item: WealDoing) {
            when (holder.itemViewType) {
                0 -> {
                    val tvTask = holder.getView<TextView>(R.id.tvTask)
                    val tvPointMall = holder.getView<TextView>(R.id.tvPointMall)
                    val tvDeal = holder.getView<TextView>(R.id.tvDeal)
                    val rev = holder.getView<RecyclerView>(R.id.rev)
                    // With no top entries, three fixed text shortcuts appear instead of the grid.
                    // Each one launches its screen only when startLogin returns true.
                    if (item.nav.isNullOrEmpty()) {
                        tvTask.setVisibility(true)
                        tvPointMall.setVisibility(true)
                        tvDeal.setVisibility(true)
                        rev.setVisibility(false)
                        tvTask.setOnClickListener {
                            if (startLogin()) {
                                AnswerActivity.start(context)
                            }
                        }
                        tvPointMall.setOnClickListener {
                            if (startLogin()) {
                                RecoverActivity.start(context)
                            }
                        }
                        tvDeal.setOnClickListener {
                            if (startLogin())
                                requireActivity().startActivity<TaskCenterActivity>()
                        }
                    } else {
                        tvTask.setVisibility(false)
                        tvPointMall.setVisibility(false)
                        tvDeal.setVisibility(false)
                        rev.setVisibility(true)

                        // At most the first three entries are shown, one per column
                        val list =
                            if (item.nav.size > 3) item.nav.subList(0, 3) else item.nav.toMutableList()
                        // The span count equals the entry count, so one to three entries split the
                        // row evenly. For example, two entries get half the width each. The count
                        // is never zero here, because nav is non-empty in this branch.
                        rev.layoutManager = GridLayoutManager(requireContext(), list.size)
                        rev.adapter =
                            object : BaseQuickAdapter<Nav, BaseDataBindingHolder<ItemWealTopBinding>>(
                                R.layout.item_weal_top, list
                            ) {
                                override fun convert(
                                    holder: BaseDataBindingHolder<ItemWealTopBinding>,
                                    item: Nav
                                ) {
                                    holder.dataBinding?.data = item
                                    holder.itemView.setOnClickListener {
                                        // Entries with login equal to 1 go through startLogin
                                        // first. Any other value navigates directly.
                                        if (item.login == 1){
                                            if (context.startLogin())
                                                navClickByLogin(context, item)
                                        }else{
                                            navClickByLogin(context, item)
                                        }
                                    }
                                }
                            }
                    }
                }

                1 -> {
                    holder.getView<RecyclerView>(R.id.rvWealFun).apply {
                        // Four columns with vertical scrolling turned off, so the nested grid lays
                        // out in full and moves with the outer list.
                        layoutManager = object : GridLayoutManager(requireContext(), 4) {
                            override fun canScrollVertically(): Boolean = false
                        }
                        adapter =
                            NavAdapter(R.layout.item_frag_me_function, item.nav)
                    }
                }
                3 -> {
                    // The time line is the addedTime string, then ": ", then the raw time value.
                    holder.setText(R.id.tvTitle, item.title)
                        .setText(
                            R.id.tvTime,
                            getString(R.string.addedTime) + ": " + item.time
                        )
                    holder.getView<ImageView>(R.id.ivImage).loadImage(requireActivity(), item.image)
                    holder.itemView.setOnClickListener {
                        // Opens the item in the in-app browser. The link is NEWS_XQ with the item
                        // id appended, and the item title is passed as the page title.
                        requireActivity().startActivity<BrowserActivity>(
                            GlobalKeys.TITLE to item.title,
                            GlobalKeys.LINK to GlobalConsts.NEWS_XQ + item.id
                        )
                    }
                }
            }
        }
    }
}
