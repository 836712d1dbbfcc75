/*
 * Shows one of two game rankings, chosen by the position argument, which picks the header image
 * and is passed to GameRankBottomAdapter. Each load asks GameImpl.sort for the sort categories,
 * keeps them in list, and builds a pager with one page and one TabItems-styled tab per category.
 * Tab highlighting works in two steps: recoverItem turns every tab grey, then chooseTab colours
 * the chosen one. Loading runs in onViewCreated and again in every onResume, and each successful
 * load builds a new adapter and mediator.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.ui.AutoHeightImage
import com.elvonex.core.beans.Sort
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.GameRankBottomAdapter
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.uis.TabItems
import com.tellerel.core.utils.toast

class GameRankFragment : BaseFragment() {
    /**
     * Set only from the arguments in onCreate; it stays 0 when none were given.
     */
    private var position = 0
    /**
     * The categories from the last successful reply; recoverItem takes its size as the tab count
     * and TabItems builds tab views from it.
     */
    private var list = arrayListOf<Sort>()
    companion object {
        // Storing position in the arguments lets it be read again when the system recreates the
        // fragment.
        @JvmStatic
        fun newInstance(position: Int) =
            GameRankFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gamerank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Position 0 shows ic_reyou; any other value shows ic_xinyou.
        requireView().findViewById<AutoHeightImage>(R.id.ivTop).setImageResource(if (position==0) R.drawable.ic_reyou else R.drawable.ic_xinyou)
        initData()
    }

    private fun initData() {
        GameImpl.sort(object : ResultListener {
            override fun success(lists: Any) {
                // A reply that comes after the view is gone has nothing to fill.
                if (view == null) return
                // Throws ClassCastException if the reply is not an ArrayList; the element type is
                // not checked at run time, and lists is treated as ArrayList<Sort> from here on.
                lists as ArrayList<Sort>
                 list.clear()
                 list.addAll(lists)
                 // This position is the fragment's field, not a tab index.
                 val adapter = GameRankBottomAdapter(R.layout.recyclerview, lists,position)
                val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
                viewPager.adapter = adapter
                viewPager.setCurrentItem(0)
                viewPager.offscreenPageLimit=1
                val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
                // Inside this lambda position is the tab index, which hides the field; the label
                // comes from the reply.
                val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.text = lists[position].name
                    // The pager starts on item 0, so tab 0 gets the selected style (primary
                    // colour, default border) and, for example, tab 2 gets the grey style.
                    if (position == 0) {
                        tab.customView = TabItems.getGameRankTabView(requireContext(),position,list)
                        val textView = tab.customView?.findViewById<TextView>(R.id.text)
                        textView?.setBackgroundResource(R.drawable.bg_border_radius_default)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    } else {
                        tab.customView = TabItems.getGameRankTabView(requireContext(), position,list)
                        val textView = tab.customView?.findViewById<TextView>(R.id.text)
                        textView?.setBackgroundResource(R.drawable.bg_border_radius_cccccc)
                        textView?.setTextColor(Color.parseColor("#888888"))
                    }
                }
                // Greys any tabs already in the layout; getTabAt returns null for an index with no
                // tab, so the loop changes nothing then.
                recoverItem()
                tabLayoutMediator.attach()
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // Greying every tab before highlighting the new one leaves exactly one tab
                    // coloured.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        recoverItem()
                        chooseTab(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Asks the adapter to bind the page that has just become current again.
                        adapter.notifyItemChanged(position)
                    }
                })

            }

            override fun error(error: String) {
                // On failure only a toast is shown; the pager and tabs stay as they were.
                toast(error)
            }
        })
    }

    internal fun recoverItem(){
        // An empty list skips the loop, so nothing is restyled.
        val size = list.size
        if (size>0){
            for (n in 0 until size){
                val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
                val tabAt = tabLayout?.getTabAt(n)
                // The safe calls skip tabs that have no view or no R.id.text inside it.
                val textView = tabAt?.view?.findViewById<TextView>(R.id.text)
                textView?.setBackgroundResource(R.drawable.bg_border_radius_cccccc)
                textView?.setTextColor(Color.parseColor("#888888"))
            }
        }
    }

    internal fun chooseTab(tab:TabLayout.Tab?){
        // A null tab, or a tab without the text view, is left unchanged.
        val textView = tab?.view?.findViewById<TextView>(R.id.text)
        textView?.setBackgroundResource(R.drawable.bg_border_radius_default)
        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, on top of the load done in onViewCreated.
        initData()
    }
}
