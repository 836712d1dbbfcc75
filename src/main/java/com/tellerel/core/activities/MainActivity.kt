/*
 * Keeps one fragment per bottom-bar item. Each is made the first time its item is chosen, then
 * hidden and shown rather than replaced, so each page keeps its state. The start-up config from
 * HomeRequest stores the circle and language settings and may switch the user-centre page to
 * MeFragment1. Reselecting the circle item posts true on the "QuanZi" event.
 */
package com.tellerel.core.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.HomeRequest
import com.tellerel.core.R
import com.tellerel.core.fragments.HomeFragment
import com.tellerel.core.fragments.v3.GameFragment
import com.tellerel.core.fragments.v3.QuanZiFragment
import com.tellerel.core.fragments.v3.WealFragment
import com.tellerel.core.fragments.v3.MeFragment
import com.tellerel.core.fragments.v3.MeFragment1
import com.tellerel.core.dialog.showMainView
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_main.*

/** The start screen: the top-level pages under a bottom bar. */
class MainActivity : BaseActivity() {
    // Keys are bar item ids and also serve as fragment tags. The me entry is a lambda, so it reads
    // the me field when that page is first made, after the config may have changed it.
    private val pages = mapOf<Int, () -> Fragment>(R.id.home to ::HomeFragment, R.id.game to ::GameFragment, R.id.circle to ::QuanZiFragment, R.id.weal to ::WealFragment, R.id.me to { me() })
    /** The user centre's design: the start-up config's "me", 1 for MeFragment1, else MeFragment. */
    private var me: () -> Fragment = ::MeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        HomeRequest.config {
            MMKVConsts.quanzi = it.getString("quanzi")
            MMKVConsts.languageConfig = it.getString("languageConfig")
            // Takes effect only if the user centre has not been created yet; an existing page is
            // kept as it is.
            if (it.getString("me") == "1") me = ::MeFragment1
        }
        navigation.setOnItemSelectedListener { show(it.itemId); true }
        navigation.setOnItemReselectedListener { if (it.itemId == R.id.circle) LiveEventBus.get<Boolean>("QuanZi").post(true) }
        // Shows the initially selected item. After recreation the fragments are found again by
        // tag, so they are not added twice.
        show(navigation.selectedItemId)
        showMainView()
    }

    /** Shows the page of a bar item, made the first time, and hides the others. */
    private fun show(item: Int) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Selecting game, with home and me already made, hides home and me and shows game if it
        // exists; items never opened have no fragment and are skipped.
        pages.keys.forEach { id -> fm.findFragmentByTag("$id")?.let { if (id == item) transaction.show(it) else transaction.hide(it) } }
        if (fm.findFragmentByTag("$item") == null) transaction.add(R.id.container, pages.getValue(item)(), "$item")
        // commitNow applies the change at once, so the next selection finds the new tag and does
        // not add a duplicate.
        transaction.commitNow()
    }
}
