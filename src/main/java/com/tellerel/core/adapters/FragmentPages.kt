package com.tellerel.core.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pager pages made by the given factories, in order, held by an activity or by a fragment. */
class FragmentPages(fm: FragmentManager, lifecycle: Lifecycle, private val pages: List<() -> Fragment>) : FragmentStateAdapter(fm, lifecycle) {
    constructor(activity: FragmentActivity, pages: List<() -> Fragment>) : this(activity.supportFragmentManager, activity.lifecycle, pages)

    constructor(fragment: Fragment, pages: List<() -> Fragment>) : this(fragment.childFragmentManager, fragment.lifecycle, pages)

    override fun getItemCount() = pages.size

    override fun createFragment(position: Int) = pages[position]()
}
