/*
 * Builds the user-center screen. initView runs once when the view is created and ties the status
 * bar style and the title to how far the app bar is collapsed. initData runs on view creation, on
 * every resume and on every hidden-state change. Each time it asks UserRequest for the user-center
 * data and a new-message flag, then binds the profile, the VIP images, four info tiles, the nav
 * list, the quanzi list and the game tabs. A null reply sends the user to LoginActivity instead of
 * filling the screen.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.AView
import com.elvonex.atools.util.setMargins
import com.elvonex.core.base.Base
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.UserCenter
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.UserRequest
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.UserDataActivity
import com.tellerel.core.activities.settings.SettingsV3Activity
import com.tellerel.core.adapters.NavAdapter
import com.tellerel.core.adapters.v3.GameListSoildAdapter
import com.tellerel.core.databinding.FragMeV32Binding
import com.tellerel.core.databinding.FragMeV3TopDetailBinding
import com.tellerel.core.databinding.TabTextBinding
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.utils.checkLogin
import com.tellerel.core.utils.getTime
import com.tellerel.core.utils.httpSign
import com.tellerel.core.utils.startGameDetailActivity
import com.tellerel.core.utils.startLogin
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.support.v4.startActivity

class MeFragment : BaseFragment() {
    /**
     * Set in onCreateView, so every other method here may only run after the view is inflated.
     */
    private lateinit var binding: FragMeV32Binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_me_v3_2, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView needs no server data, so it runs before initData; the first request is sent
        // right after.
        initView()
        initData()
    }

    private fun initData() {

        UserRequest.userCenter {
            // A reply that comes after the view is gone has nothing to fill.
            if (view == null) return@userCenter
            // A null reply is treated as not signed in: LoginActivity opens and nothing is bound.
            if (it == null) {
                startActivity<LoginActivity>()
                return@userCenter
            }

            // Data-binding variables; the layout reads these four values directly.
            binding.data = it.user
            binding.config = it.config
            binding.quanziIcon = it.quanzi.icon
            binding.myGameIcon = it.mygame.icon

            // The VIP image and the ad image always share visibility: both are hidden when huiyuan
            // is blank and both are shown otherwise.
            if (it.config.huiyuan.isBlank()) {
                binding.ivVip.visibility = View.GONE
                binding.ivAd.visibility = View.GONE
            } else {
                binding.ivAd.visibility = View.VISIBLE
                binding.ivVip.visibility = View.VISIBLE
            }

            // Each click listener captures the reply of this call, so its link always comes from
            // the latest load. The ivVip image opens the browser directly. The ivAd image opens it
            // only when startLogin(this) returns true.
            binding.ivVip.setOnClickListener { _ ->
                startActivity<BrowserActivity>(
                    GlobalKeys.TITLE to getString(R.string.superReward),
                    GlobalKeys.LINK to it.config.huiyuan_url
                )
            }
            binding.ivAd.setOnClickListener { _ ->
                if (startLogin(this))
                    startActivity<BrowserActivity>(
                        GlobalKeys.TITLE to getString(R.string.superReward),
                        GlobalKeys.LINK to it.config.huiyuan_url
                    )
            }


            // setInfo only fills the title and value of a tile. Tiles 1, 2 and 4 get click
            // targets, and tile 3 (yuyue) has none.
            setInfo(binding.info1, getString(R.string.coupon), it.user.coupon)
            binding.info1.root.setOnClickListener { _ ->
                startActivity<MyCouponActivity>()
            }
            setInfo(binding.info2, getString(R.string.pointText), it.user.point)
            binding.info2.root.setOnClickListener { _ ->
                startActivity<PointsMallActivity>()
            }
            setInfo(binding.info3, getString(R.string.yuyue), it.user.yuyue)
            setInfo(binding.info4, getString(R.string.ptb), it.user.coin)
            // The recharge link is built when the tile is clicked, not when the data loads. It
            // appends uid, the current getTime() value and httpSign(uid) to BASEURLV3, so the
            // timestamp is the click time.
            binding.info4.root.setOnClickListener {
                startActivity<BrowserActivity>(
                    GlobalKeys.TITLE to getString(R.string.ptbRecharge),
                    GlobalKeys.LINK to Base.BASEURLV3 + "/?ct=coin&uid=${MMKVConsts.uid}&t=${getTime()}&sign=${httpSign(
                        MMKVConsts.uid
                    )}"
                )
            }

            binding.ivSetting.setOnClickListener {
                startActivity<SettingsV3Activity>()
            }
            binding.ivNotice.setOnClickListener {
                startActivity<NoticeActivity>()
            }

            // These three calls fill the nav list, the quanzi list and the game pager from the
            // same reply.
            initMeFun(binding, it.nav)
            initQuanzi(binding, it.quanzi.lists)
            initMyGame(it.mygame.lists)
            binding.ivIcon.setOnClickListener {
                startActivity<UserDataActivity>()
            }
            // The my-game block follows checkLogin() at the moment the reply arrives, whatever the
            // reply contains.
            if (!checkLogin()) {
                binding.llMyGame.visibility = View.GONE
            } else {
                binding.llMyGame.visibility = View.VISIBLE
            }

            // Both casts throw ClassCastException unless appbar sits in a CoordinatorLayout with a
            // plain AppBarLayout.Behavior. canDrag returning true lets a touch on the bar itself
            // drag it.
            val params = binding.appbar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as AppBarLayout.Behavior
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })

        }

        // A separate request whose boolean only shows or hides the red dot on the notice icon.
        UserRequest.hasNewMessage {
            if (it) {
                binding.ivHasNotice.visibility = View.VISIBLE
            } else {
                binding.ivHasNotice.visibility = View.GONE
            }
        }

    }

    /**
     * Each Lists entry becomes one pager page and one tab labelled with its name.
     */
    private fun initMyGame(lists: ArrayList<UserCenter.Lists>) {
        val adapter = MyGamePagerAdapter(R.layout.recyclerview, lists)
        // The !! calls hold because initData returns early when view is null.
        view?.findViewById<ViewPager2>(R.id.viewPager)!!.adapter = adapter
        view?.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem = 0

        Log.e("initMyGame: ", "${lists.size}")
        // When the mediator is attached, it creates one tab per adapter item and names tab n after
        // lists[n]. For example, three lists give three tabs.
        TabLayoutMediator(
            view?.findViewById<TabLayout>(R.id.tabLayout)!!,
            view?.findViewById<ViewPager2>(R.id.viewPager)!!
        ) { tab, position ->
            tab.text = lists[position].name
        }.attach()
        // Tab 0 is already selected before the listener below is added, so it gets its custom text
        // view here instead of through onTabSelected.
        view?.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(0)?.apply {
            customView = null
            val tabBinding = TabTextBinding.inflate(layoutInflater)
            tabBinding.root.text = this.text
            customView = tabBinding.root
        }
        // Only the selected tab carries the TabTextBinding view. Unselecting clears the custom
        // view, and the tab falls back to its default text.
        view?.findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabBinding = TabTextBinding.inflate(layoutInflater)
                tab.customView = null
                tabBinding.root.text = tab.text
                tab.customView = tabBinding.root
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * Used as the ViewPager2 adapter. Each page is one item whose layout holds a
     * SmartRefreshLayout wrapping a RecyclerView.
     */
    inner class MyGamePagerAdapter(
        layoutResId: Int,
        data: ArrayList<UserCenter.Lists>
    ) :
        BaseQuickAdapter<UserCenter.Lists, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: UserCenter.Lists) {
            // Refresh and load-more are both switched off, so the layout only wraps the list.
            val root = helper.getView<SmartRefreshLayout>(R.id.root)
            root.setEnableLoadMore(false)
            root.setEnableRefresh(false)
            val view = helper.getView<RecyclerView>(R.id.recyclerView)
            // the inner list does not scroll on its own inside the pager page
            view.layoutManager = object : LinearLayoutManager(requireContext()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Each page lists the games of its own Lists entry.
            view.adapter = GameListSoildAdapter(R.layout.item_game_soild, item.list)
        }

    }

    private fun initQuanzi(binding: FragMeV32Binding, list: ArrayList<UserCenter.QuanziList>) {
        // An empty list hides the quanzi section; the adapter is set in either case.
        if (list.isEmpty()) {
            binding.llQuanzi.visibility = View.GONE
        }
        // Vertical scrolling is off, so the page's own scrolling moves the rows instead of the
        // list.
        binding.rvMeQuanzi.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rvMeQuanzi.adapter = QuanziAdapter(R.layout.item_frag_me_quanzi, list)
    }

    /**
     * Each row shows the circle name and its icon loaded by Glide. A tap opens game detail for the
     * row's id.
     */
    private inner class QuanziAdapter(
        layoutResId: Int,
        data: ArrayList<UserCenter.QuanziList>
    ) : BaseQuickAdapter<UserCenter.QuanziList, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: UserCenter.QuanziList) {
            helper.setText(R.id.tvTitle, item.name)
            Glide.with(context)
                .load(item.icon)
                .into(helper.getView<ImageView>(R.id.ivIcon))
            helper.itemView.setOnClickListener {
                startGameDetailActivity(context, item.id)
            }
        }

    }

    /**
     * Nav entries are drawn by NavAdapter in a list that does not scroll itself.
     */
    private fun initMeFun(binding: FragMeV32Binding, nav: ArrayList<Nav>) {
        binding.rvMeFun.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rvMeFun.adapter = NavAdapter(R.layout.item_frag_me_function, nav)
    }

    private fun initView() {

        // Both the top line and the toolbar are pushed down by the status bar height, so they sit
        // below it when the content is drawn under the status bar.
        setMargins(
            binding.vTopLine,
            0,
            AView.getStatusBarHeight(requireActivity()), 0, 0
        )
        setMargins(
            binding.toolbar,
            0,
            AView.getStatusBarHeight(requireActivity()), 0, 0
        )
        // The state listener comes from GameDetailActivity and reports EXPANDED, COLLAPSED or
        // INTERMEDIATE as the bar moves.
        binding.appbar.addOnOffsetChangedListener(object :
            GameDetailActivity.AppBarLayoutStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State
            ) {
                when (state) {
                    // When the bar is fully expanded, the title is empty and white and the bar
                    // gets the bg_f8 background. setStatusBar is called with false, and meIsLight
                    // stores false.
                    State.EXPANDED -> {
                        //展开状态
                        AView.setStatusBar(requireActivity(), false)
                        // The current light flag is kept in MMKVConsts, so it outlives this
                        // fragment.
                        MMKVConsts.meIsLight = false
                        binding.tvTitle.text = ""
                        binding.tvTitle.setTextColorResource(R.color.white)
                        binding.appbar.setBackgroundColorResource(R.color.bg_f8)
                    }
                    // COLLAPSED and INTERMEDIATE do the same work. Any position short of fully
                    // expanded shows the userCenter title in font_33 and stores meIsLight as true.
                    // The bar background is set only in the expanded branch.
                    State.COLLAPSED -> {
                        //折叠状态
                        AView.setStatusBar(requireActivity(), true)
                        MMKVConsts.meIsLight = true
                        binding.tvTitle.text = getString(R.string.userCenter)
                        binding.tvTitle.setTextColorResource(R.color.font_33)
                    }
                    State.INTERMEDIATE -> {
                        //中间状态
                        AView.setStatusBar(requireActivity(), true)
                        MMKVConsts.meIsLight = true
                        binding.tvTitle.text = getString(R.string.userCenter)
                        binding.tvTitle.setTextColorResource(R.color.font_33)
                    }
                }
            }
        })
    }

    /**
     * Writes the two variables of one info-tile binding; the tile's layout displays them.
     */
    private fun setInfo(binding: FragMeV3TopDetailBinding, title: String, info: String) {
        binding.title = title
        binding.info = info
    }

    /**
     * Reloading here keeps the counts current after the user returns from coupon, points or
     * settings screens.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Runs initData whenever the hidden state flips, both when the fragment is hidden and when it
     * is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        initData()
    }
}
