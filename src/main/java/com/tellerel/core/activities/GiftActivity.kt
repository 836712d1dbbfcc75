/*
 * Shows two gift tabs in a ViewPager2 linked to a TabLayout, each page a GiftItemFragment built
 * from its position. A search string is kept in MMKVConsts.giftSearch: it is cleared on create,
 * set on an editor action and cleared by the close button. After each change the same adapter is
 * assigned to the pager again. The selected tab shows an inflated me_text TextView as its custom
 * view.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.R
import com.tellerel.core.fragments.v3.GiftItemFragment
import kotlinx.android.synthetic.main.activity_gift.*

class GiftActivity : BaseActivity() {
    // Stable item ids for the two pages, indexed by position; their count also sets the page
    // count.
    private val ids = arrayListOf(1L, 2L)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift)
        // Clears any query kept from an earlier visit, so both tabs start with an empty search.
        MMKVConsts.giftSearch = ""
        initView()
    }

    private fun initView() {
        val adapter = TabAdapter(this)
        viewPager.adapter = adapter
        viewPager.currentItem = 0
        viewPager.isSaveEnabled = true
        val list = arrayListOf(getString(R.string.standardGift), getString(R.string.vipGift))
        val mediator = TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            tab.text = list[position]
        }
        mediator.attach()
        // Tab 0 is already selected before the listener below is added, and that listener does not
        // fire for it, so its styled view is built by hand here.
        tabLayout.getTabAt(0)?.customView = null
        val view = View.inflate(this, R.layout.me_text, null) as TextView
        view.text = tabLayout.getTabAt(0)?.text
        tabLayout.getTabAt(0)?.customView = view
        // A newly selected tab gets a fresh me_text TextView with its title; an unselected tab
        // falls back to the default tab view.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView = null
                val v = View.inflate(this@GiftActivity, R.layout.me_text, null) as TextView
                v.text = tab.text
                tab.customView = v
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The query is stored before the adapter is assigned again; any editor action counts, and
        // returning true consumes it.
        etSearch.setOnEditorActionListener { _, _, _ ->
            MMKVConsts.giftSearch = etSearch.text.toString()
            viewPager.adapter = adapter
            return@setOnEditorActionListener true
        }
        // Clears the stored query and the input, then assigns the adapter again the same way.
        ivClose.setOnClickListener {
            MMKVConsts.giftSearch = ""
            etSearch.setText("")
            viewPager.adapter = adapter
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private inner class TabAdapter(context: FragmentActivity) : FragmentStateAdapter(context) {
        private val createdIds = HashSet<Long>() // 跟踪已创建的Fragment ID

        override fun getItemCount(): Int {
            return ids.size
        }

        override fun getItemId(position: Int): Long {
            return ids[position]
        }

        /**
         * Works with getItemId: an id counts as present only after createFragment has built it,
         * e.g. containsItem(2L) is false while only page 0 has been created.
         */
        override fun containsItem(itemId: Long): Boolean {
            return createdIds.contains(itemId)
        }

        override fun createFragment(position: Int): Fragment {
            val id = ids[position]
            createdIds.add(id) // 记录这个Fragment已经被创建
            // The fragment receives its position, not its item id.
            return GiftItemFragment.newInstance(position)
        }
    }
}
