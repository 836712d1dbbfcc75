/*
 * Builds the game screen: a title bar padded by the status bar height, message and search buttons
 * that open NoticeActivity and SearchActivity, and a ViewPager2 of pages from GameTopTabAdapter
 * tied to a TabLayout. The five titles are read from string resources in onCreateView, before
 * onViewCreated hands them to both the adapter and the tab labels. The selected tab shows an
 * inflated tab_text TextView, and a tab that loses selection goes back to its default view.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.util.getStatusBarHeight
import com.elvonex.atools.util.setHeight
import com.tellerel.core.R
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.SearchActivity
import com.tellerel.core.adapters.v3.GameTopTabAdapter
import com.tellerel.core.fragments.BaseFragment
import androidx.viewpager2.widget.ViewPager2
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class GameFragment : BaseFragment() {

    /**
     * Tab labels, looked up by page index, so the adapter must not report more pages than there
     * are titles or the label lookup throws.
     */
    private var titles = arrayListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        titles = arrayListOf(
            getString(R.string.game1),
            getString(R.string.game2),
            getString(R.string.game3),
            getString(R.string.game4),
            getString(R.string.game5)
        )
        return inflater.inflate(R.layout.fragment_game, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dip converts 44 dp to pixels for the activity's density, so at density 3 the bar is 132
        // px plus the status bar height.
        requireView().findViewById<View>(R.id.titleBar).setHeight(requireActivity().dip(44) + requireActivity().getStatusBarHeight())
        requireView().findViewById<ImageView>(R.id.message).setOnClickListener {
            requireActivity().startActivity<NoticeActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.search).setOnClickListener {
            requireActivity().startActivity<SearchActivity>()
        }
        val adapter = GameTopTabAdapter(this, titles)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        viewPager.adapter = adapter
        // Keeps the pages next to the one shown: a page made while the pager scrolls to its tab is
        // otherwise taken out and put back when its lists ask for a layout, losing the refresh the
        // server page starts while binding them.
        viewPager.offscreenPageLimit = 1
        viewPager.setCurrentItem(0)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        // attach builds one tab per adapter page and names each with the title at the same index.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        // attach selects tab 0 before the listener below is registered, so the first tab's styled
        // view has to be set here by hand.
        val customView = View.inflate(requireContext(), R.layout.tab_text, null) as TextView
        customView.text = tabLayout.getTabAt(0)?.text
        tabLayout.getTabAt(0)?.customView = customView
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A new TextView is inflated on every selection instead of reusing one.
                val customView = View.inflate(requireContext(), R.layout.tab_text, null) as TextView
                customView.text = tab?.text
                tab?.customView = customView
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Clearing the custom view brings back the tab's standard look.
                tab?.customView = null
            }

            // Reselecting keeps the view already shown.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }


}
