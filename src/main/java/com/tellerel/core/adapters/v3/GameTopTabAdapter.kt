package com.tellerel.core.adapters.v3

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tellerel.core.fragments.v3.GameRankFragment
import com.tellerel.core.fragments.v3.GameServerFragment
import com.tellerel.core.fragments.v3.GameYuYueFragment
import com.tellerel.core.fragments.v3.GiftItemFragment

/** The game tab's pages: hot rank, new rank, servers, reservations and gifts, one per title. */
class GameTopTabAdapter(fragment: Fragment, private val titles: ArrayList<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = titles.size

    override fun createFragment(position: Int) = when (position) {
        0, 1 -> GameRankFragment.newInstance(position)
        2 -> GameServerFragment()
        3 -> GameYuYueFragment()
        else -> GiftItemFragment.newInstance(0)
    }

    /**
     * The pager keeps the pages next to the one shown. Otherwise a page made while the pager scrolls
     * to a tab is taken out again when its new lists ask for a layout, and put back a frame later:
     * the refresh that the server page starts while binding its lists is lost with that detach.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.parent as ViewPager2).offscreenPageLimit = 1
    }
}
