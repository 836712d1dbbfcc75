/*
 * Shows a recommended group-chat list above a tabbed pager of group categories. The groupChat
 * reply fills the recommended list and then starts a sort request. The categories from that
 * request become the pages and the tab labels. The selected tab is drawn with an inflated tab_text
 * view, and unselected tabs fall back to their default look.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.core.beans.GroupChatItem
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.HomeGroupChatBottomAdapter
import com.tellerel.core.adapters.v3.HomeGroupChatListAdapter
import kotlinx.android.synthetic.main.fragment_homegroupchat.*

/**
 * 首页-群聊
 */
class HomeGroupChatFragment : Fragment() {
    private val tuijians = ArrayList<GroupChatItem>()
    // The adapter is built on tuijians, so clearing that list and then adding data replaces the
    // recommended rows on each reply.
    private val tuijianAdapter = HomeGroupChatListAdapter(R.layout.item_groupchat, tuijians)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_homegroupchat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvTuijian.adapter = tuijianAdapter
        val gameId = 0
        // Requests game id 0, page 1. Only the last value of the reply, tuijian, is used here, and
        // the category request starts only once this reply arrives.
        GameRequest.groupChat(gameId, 1) { _, _, list, tuijian ->
            tuijians.clear()
            tuijianAdapter.addData(tuijian)

            GameRequest.sort { sort ->
                // A reply that comes after the view is gone has nothing to fill.
                if (this@HomeGroupChatFragment.view == null) return@sort
                val pagerAdapter =
                    HomeGroupChatBottomAdapter(R.layout.recyclerview, sort)
                viewPager.adapter = pagerAdapter
                viewPager.currentItem = 0

                TabLayoutMediator(
                    tabLayout,
                    viewPager
                ) { tab, position ->
                    tab.text = sort[position].name
                }.attach()

                // The listener is added after attach, so the first tab, selected from the start,
                // never gets onTabSelected and needs its custom view set here.
                val customView = View.inflate(requireContext(), R.layout.tab_text, null) as TextView
                customView.text = tabLayout.getTabAt(0)?.text
                tabLayout.getTabAt(0)?.customView = customView

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        val v = View.inflate(requireContext(), R.layout.tab_text, null) as TextView
                        v.text = tab?.text
                        tab?.customView = v
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        // Dropping the custom view brings back the default tab look, so only the
                        // selected tab shows tab_text.
                        tab?.customView = null
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
