/*
 * Builds a tab bar over a ViewPager2 whose pages come from the JSON array stored in
 * MMKVConsts.quanzi, keeping only entries whose status is true. The list field is shared: the
 * adapter reads each entry's type to choose a page fragment, and the mediator reads its name as
 * the tab title. A tab listener rebuilds each tab's custom view on every selection change,
 * switching the bar to a black scheme for "视频" and posting the title on "QuanZiTitle". A "QuanZi"
 * event returns to the first tab.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.fastjson.JSONObject
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.AView
import com.elvonex.atools.util.setMargins
import com.elvonex.core.beans.IndexTop
import com.elvonex.core.dao.MMKVConsts
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.databinding.FragQuanziBinding
import com.tellerel.core.databinding.TabQuanziBinding
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.fragments.VideoBaseFragment
import com.tellerel.core.utils.setVisibility

class QuanZiFragment : BaseFragment() {

    /**
     * Set in onCreateView, so onViewCreated must run after it, which the fragment lifecycle
     * guarantees.
     */
    private lateinit var binding: FragQuanziBinding
    /**
     * Filled before the adapter and mediator are attached; both index it by page position, so its
     * size is the page and tab count.
     */
    private val list = ArrayList<IndexTop>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.frag_quanzi, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let { db ->
            val parseArray = JSONObject.parseArray(MMKVConsts.quanzi, IndexTop::class.java)
            Log.e("TAG", "onViewCreated: "+parseArray+MMKVConsts.quanzi )
            // The list outlives the view, so without clearing, a recreated view would append
            // duplicate entries.
            list.clear()
            parseArray?.forEach {
                // Order is kept; for example, entries with status true, false, true give two tabs,
                // the first and third.
                if (it.status) {
                    list.add(it)
                }
            }
            // A top margin equal to the status bar height keeps the tabs below the status bar.
            db.tabLayout.setMargins(
                0,
                AView.getStatusBarHeight(requireActivity()),
                0,
                0
            )
            // Uses the activity's fragment manager and lifecycle, not this fragment's own.
            db.viewpager.adapter = object : FragmentStateAdapter(requireActivity()) {
                override fun getItemCount(): Int {
                    return list.size
                }

                override fun createFragment(position: Int): Fragment {
                    // Type 1 gives the dynamic page, 2 the live placeholder and 3 the video page;
                    // any other type also falls back to the dynamic page.
                    when (list[position].type) {
                        1 -> {
                            return QuanZiDynamicFragment.newInstance()
                        }
                        2 -> {
                            return LiveFragment.newInstance()
                        }
                        3 -> {
                            return VideoBaseFragment()
                        }
                        else -> {
                            return QuanZiDynamicFragment.newInstance()
                        }
                    }
                }
            }
            // Runs once per position at attach, building each tab at 18sp with the line indicator
            // left as the layout has it.
            TabLayoutMediator(db.tabLayout, db.viewpager) { tab, position ->
                tab.text = list[position].name
                tab.customView = null
                val tabBinding = TabQuanziBinding.inflate(layoutInflater)
                tabBinding.title.text = tab.text
                tabBinding.title.textSize = 18.0f
                // The extra image is chosen by matching the title text, not the entry type.
                if (tab.text == "直播") {
                    tabBinding.img.setVisibility(true)
                } else {
                    tabBinding.img.setVisibility(false)
                }
                tab.customView = tabBinding.root
            }.attach()

            // Posted, so it runs after onViewCreated returns, when the listener added below is
            // already registered and styles the first tab.
            db.tabLayout.post {
                db.tabLayout.getTabAt(0)?.select()
            }

            // Bound to the fragment's view. Each "QuanZi" event resets the status bar, turns the
            // bottom navigation white and returns to the first tab.
            LiveEventBus.get<Any>("QuanZi").observe(viewLifecycleOwner, {
                // Deferred to the tab layout's queue so the status bar, navigation colour and tab
                // reset happen together after pending layout.
                db.tabLayout.post {
                    AView.setStatusBar(requireActivity(), false)
                    requireActivity().findViewById<BottomNavigationView>(R.id.navigation)
                        .setBackgroundColor(Color.WHITE)
                    db.tabLayout.getTabAt(0)?.select()
                }
            })
            db.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Each state change replaces the custom view with a fresh inflation instead of
                // editing the old one, so the three callbacks must each set every styled property.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView=null
                    val tabBinding = TabQuanziBinding.inflate(layoutInflater)
                    tabBinding.ivLine.setVisibility(true)
                    tabBinding.title.text = tab?.text
                    tabBinding.title.textSize = 18.0f
                    if (tab?.text == "直播") {
                        tabBinding.img.setVisibility(true)
                    } else {
                        tabBinding.img.setVisibility(false)
                    }
                    // The loop recolours the tabs' current custom views; the selected tab's new
                    // view is not yet attached, so it is coloured separately below.
                    if (tab?.text == "视频") {
                        db.tabLayout.setBackgroundColor(Color.BLACK)
                        db.coid.setBackgroundColor(Color.BLACK)
                        for (i in 0..db.tabLayout.tabCount) {
                            Log.e("TAG", "onTabSelected: $i", )
                            db.tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.title)?.setTextColor(Color.WHITE)
                        }
                        tabBinding.title.setTextColor(Color.WHITE)
                    } else {
                        // Restores grey titles on the existing views and a white bar; the new
                        // selected view keeps its layout's default text colour.
                        for (i in 0..db.tabLayout.tabCount) {
                            db.tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.title)?.setTextColor(Color.parseColor("#FF444444"))
                        }
                        db.tabLayout.setBackgroundColor(Color.WHITE)
                        db.coid.setBackgroundColor(Color.WHITE)
                    }
                    // Other screens receive the selected title as a string; a null tab would post
                    // "null".
                    LiveEventBus.get<Any>("QuanZiTitle").post("${tab?.text}")
                    tab?.customView = tabBinding.root
                }

                // Unselected tabs shrink to 14sp with no line but keep the image rule for "直播".
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView=null
                    val tabBinding = TabQuanziBinding.inflate(layoutInflater)
                    tabBinding.title.text = tab?.text
                    tabBinding.title.textSize = 14.0f
                    tabBinding.ivLine.setVisibility(false)
                    if (tab?.text == "直播") {
                        tabBinding.img.setVisibility(true)
                    } else {
                        tabBinding.img.setVisibility(false)
                    }
                    tab?.customView = tabBinding.root
                }

                // Restyles like a selection, but it changes no colours and posts no title.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.customView=null
                    val tabBinding = TabQuanziBinding.inflate(layoutInflater)
                    tabBinding.title.text = tab?.text
                    tabBinding.title.textSize = 18.0f
                    tabBinding.ivLine.setVisibility(true)
                    if (tab?.text == "直播") {
                        tabBinding.img.setVisibility(true)
                    } else {
                        tabBinding.img.setVisibility(false)
                    }
                    tab?.customView = tabBinding.root
                }
            })

        }
    }


}
