/*
 * Makes the game tab's pages. The page count follows the titles list, while each position's
 * content is fixed by the when below.
 */
package com.tellerel.core.adapters.v3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellerel.core.fragments.v3.GameRankFragment
import com.tellerel.core.fragments.v3.GameServerFragment
import com.tellerel.core.fragments.v3.GameYuYueFragment
import com.tellerel.core.fragments.v3.GiftItemFragment

/** The game tab's pages: hot rank, new rank, servers, reservations and gifts, one per title. */
class GameTopTabAdapter(fragment: Fragment, private val titles: ArrayList<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = titles.size

    /**
     * Positions 0 and 1 share the rank fragment and pass it their position. Every position from 4
     * on gets a gift list with argument 0, so extra titles repeat it.
     */
    override fun createFragment(position: Int) = when (position) {
        0, 1 -> GameRankFragment.newInstance(position)
        2 -> GameServerFragment()
        3 -> GameYuYueFragment()
        else -> GiftItemFragment.newInstance(0)
    }
}
