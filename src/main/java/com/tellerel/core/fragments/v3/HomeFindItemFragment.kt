/*
 * Shows a pull-to-refresh, load-more list of news items for one class id and opens a tapped item
 * in a browser screen. The class id is read from the arguments in onCreate and passed to every
 * HomeFindViewModel refresh and getData call. Results reach the fragment only through the
 * viewModel.beans observer. That observer clears or appends to the beans list shared with the
 * adapter, then ends the refresh spinner.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.AView
import com.elvonex.atools.util.setMargins
import com.elvonex.core.beans.News
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.databinding.ItemHomeFindBinding
import com.tellerel.core.fragments.viewmodels.HomeFindViewModel

import kotlinx.android.synthetic.main.fragment_homefinditem.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals

/**
 * A simple [Fragment] subclass.
 * Use the [HomeFindItemFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HomeFindItemFragment : Fragment() {
    private var classId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classId = it.getInt("classid")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_homefinditem, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Insets the refresh layout by 12.5dp on the sides and bottom and places it below the
        // status bar plus 44dp. For example, at density 2 with a 48px status bar, the top margin
        // is 48 + 88 = 136px.
        srlRoot.setMargins(
            requireActivity().dip(12.5f),
            AView.getStatusBarHeight(requireActivity()) + requireActivity().dip(44),
            requireActivity().dip(12.5f),
            requireActivity().dip(12.5f)
        )
        rvNews.adapter = adapter
        // A pull asks the view model to refresh; the spinner is turned off later by the observer,
        // not here.
        srlRoot.setOnRefreshListener {
            viewModel.refresh(classId)
        }
        initData()
    }


    private fun initData() {
        // Bound to viewLifecycleOwner so that updates stop when the view is destroyed while the
        // fragment is kept.
        viewModel.beans.observe(viewLifecycleOwner, Observer {
            // When viewModel.p equals 2, the list is emptied before the new items are added; any
            // other value appends to the existing rows.
            if (viewModel.p == 2) {
                beans.clear()
            }
            beans.addAll(it)
            adapter.notifyDataSetChanged()
            srlRoot.isRefreshing = false
            // An empty batch is treated as the end of the data and stops further load-more calls.
            if (it.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        })
        viewModel.getData(classId)
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
            // Each scroll to the end asks the view model for more items. Completion is reported at
            // once, and the observer adds the rows when they arrive.
            setOnLoadMoreListener {
                viewModel.getData(classId)
                loadMoreComplete()
            }
        }
    }

    private val beans = ArrayList<News>()
    /**
     * beans must be declared above this because this initializer reads it.
     */
    private val adapter = VideoLikeAdapter(R.layout.item_home_find, beans)
    private val viewModel by viewModels<HomeFindViewModel>()

    private inner class VideoLikeAdapter(layoutResId: Int, beans: ArrayList<News>) :
        BaseQuickAdapter<News, BaseViewHolder>(layoutResId, beans),
        LoadMoreModule {
        init {
            addChildClickViewIds(R.id.ivQuxiao, R.id.tvDetail)
        }

        // Attaching the data binding here lets convert fetch it with getBinding for each row.
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ItemHomeFindBinding>(viewHolder.itemView)
        }

        override fun convert(holder: BaseViewHolder, item: News) {
            holder.getBinding<ItemHomeFindBinding>()?.data = item
            holder.itemView.setOnClickListener {
                // The link is GlobalConsts.NEWS_XQ with the item id appended as text.
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    BrowserActivity::class.java,
                    arrayOf(
                        GlobalKeys.TITLE to item.title,
                        GlobalKeys.LINK to GlobalConsts.NEWS_XQ + item.id
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param classid Parameter 1.
         * @return A new instance of fragment HomeFindItemFragment.
         */
        @JvmStatic
        fun newInstance(classid: Int) =
            HomeFindItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("classid", classid)
                }
            }
    }
}
