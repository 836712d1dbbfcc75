/*
 * Sets up the home page's pager of three fragments and links it to the tab layout, whose titles
 * come from the homeTabs string array. The synthetic viewPager and tabLayout exist only once the
 * view is inflated, so the setup runs in onViewCreated.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tellerel.core.adapters.FragmentPages
import com.google.android.material.tabs.TabLayoutMediator
import com.tellerel.core.R
import com.tellerel.core.fragments.v3.HomeFindFragment
import com.tellerel.core.fragments.v3.HomeGroupChatFragment
import com.tellerel.core.fragments.v3.HomeRecomFragment
import kotlinx.android.synthetic.main.fragment_home.*

/** The home page: the recommended, find and group-chat tabs. */
class HomeFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order of these constructors fixes the page order and must match homeTabs: position 0
        // is HomeRecomFragment and takes titles[0].
        viewPager.adapter = FragmentPages(this, listOf(::HomeRecomFragment, ::HomeFindFragment, ::HomeGroupChatFragment))
        val titles = resources.getStringArray(R.array.homeTabs)
        // attach needs the adapter set above first. An array with fewer than three entries would
        // throw when a tab asks for its title.
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = titles[position] }.attach()
    }
}
