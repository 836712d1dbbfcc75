/*
 * Sets up a five-tab pager whose pages come from HomeFindTabAdapter. TabLayoutMediator labels each
 * tab with the icon and string from the matching entry of a local list.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.core.beans.Tab
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.HomeFindTabAdapter

import kotlinx.android.synthetic.main.fragment_homefind.*

class HomeFindFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_homefind, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of this list fixes which icon and title each tab position gets.
        val tabList = arrayListOf(
            Tab(R.drawable.ic_homefind_0, getString(R.string.platformRecom)),
            Tab(R.drawable.ic_homefind_1, getString(R.string.gameNews)),
            Tab(R.drawable.ic_homefind_2, getString(R.string.gameStrategy)),
            Tab(R.drawable.ic_homefind_3, getString(R.string.newGameEval)),
            Tab(R.drawable.ic_homefind_4, getString(R.string.newGameTravel))
        )
        viewpager.adapter = HomeFindTabAdapter(this)
        viewpager.currentItem = 0
        // Each tab reads tabList by its position, so tab i shows entry i. A page count above five
        // would index past the end of the list.
        TabLayoutMediator(tabLayout, viewpager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.setIcon(ContextCompat.getDrawable(requireActivity(), tabList[position].image))
            tab.text = tabList[position].text
        }).attach()
    }
}
