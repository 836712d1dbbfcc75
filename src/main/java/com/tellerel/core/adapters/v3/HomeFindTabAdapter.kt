package com.tellerel.core.adapters.v3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellerel.core.fragments.v3.HomeFindItemFragment

/** The find tab's five news classes, ids 1 to 5 in tab order. */
class HomeFindTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 5

    override fun createFragment(position: Int) = HomeFindItemFragment.newInstance(position + 1)
}
