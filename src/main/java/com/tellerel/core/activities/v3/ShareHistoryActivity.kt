/*
 * Shows two tabs, paged by a ViewPager and styled as a two-part segmented control. onCreate builds
 * the two tab titles from string resources and hands them to ShareHistoryTabAdapter. It then links
 * the TabLayout to the ViewPager and replaces each tab's view with the adapter's custom view. The
 * first tab starts in the selected style and the second in the unselected one. A listener swaps
 * background drawables and text colors as the selection changes.
 */
package com.tellerel.core.activities.v3

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.adapters.ShareHistoryTabAdapter

class ShareHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_history)

        // Order matters: index 0 becomes the left tab and index 1 the right tab, matching the left
        // and right drawables used below.
        val list: ArrayList<String> = arrayListOf(
            getString(R.string.inviteFriend),
            getString(R.string.earnRewards)
        )

        // Tab + ViewPager
        val adapter = ShareHistoryTabAdapter(this, list)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views have to be
        // assigned after this call, as the loop does.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
        (0 until findViewById<TabLayout>(R.id.tabLayout).tabCount).forEach {
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(it)?.customView = adapter.getTabView(it)
        }
        // Initial styling is applied by hand because the listener below only reacts to later
        // changes; tab 0 is styled as selected to match currentItem = 0.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.customView?.findViewById<TextView>(R.id.root).also {
            it?.setBackgroundResource(R.drawable.couponleft_select)
        }?.setTextColor(ContextCompat.getColor(this, R.color.white))
        // The also block returns the TextView, so the trailing setTextColor applies to the same
        // view found here.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.customView?.findViewById<TextView>(R.id.root).also { it?.setBackgroundResource(R.drawable.couponright_unselect)
        }?.setTextColor(ContextCompat.getColor(this, R.color.font_33))
        // Position 0 always uses the left drawables and every other position uses the right ones,
        // so with two tabs each half keeps its own shape in both states.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            // Reselecting reapplies the same selected style that onTabSelected sets.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if(tab.position == 0){
                    tab.customView?.findViewById<TextView>(R.id.root).also {
                        it?.setBackgroundResource(R.drawable.couponleft_select)
                    }?.setTextColor(ContextCompat.getColor(this@ShareHistoryActivity, R.color.white));
                }else{
                    tab.customView?.findViewById<TextView>(R.id.root).also {
                        it?.setBackgroundResource(R.drawable.couponright_select)
                    }?.setTextColor(ContextCompat.getColor(this@ShareHistoryActivity, R.color.white));
                }
            }

            // Restores the unselected drawable and dark text on the tab that lost the selection.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.position == 0){
                    tab.customView?.findViewById<TextView>(R.id.root).also {
                        it?.setBackgroundResource(R.drawable.couponleft_unselect)
                    }?.setTextColor(ContextCompat.getColor(this@ShareHistoryActivity, R.color.font_33));
                }else{
                    tab.customView?.findViewById<TextView>(R.id.root).also {
                        it?.setBackgroundResource(R.drawable.couponright_unselect)
                    }?.setTextColor(ContextCompat.getColor(this@ShareHistoryActivity, R.color.font_33));
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if(tab.position == 0){
                    tab.customView?.findViewById<TextView>(R.id.root).also {
                        it?.setBackgroundResource(R.drawable.couponleft_select)
                    }?.setTextColor(ContextCompat.getColor(this@ShareHistoryActivity, R.color.white));
                }else{
                    tab.customView?.findViewById<TextView>(R.id.root).also {
                        it?.setBackgroundResource(R.drawable.couponright_select)
                    }?.setTextColor(ContextCompat.getColor(this@ShareHistoryActivity, R.color.white));
                }
            }
        })

    }

}
