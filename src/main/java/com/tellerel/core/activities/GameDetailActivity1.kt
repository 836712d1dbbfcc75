/*
 * Shows a game's page with detail and comments tabs, which are set up at once rather than after
 * the detail loads. The detail request only fills the name and icon. The "gid" extra is copied to
 * MMKVConsts.gid before super.onCreate and on every resume, because the request and the tabs are
 * not handed the id. checkTab lets other code switch tabs, and start opens the screen for a game
 * id.
 */
package com.tellerel.core.activities

import android.content.Context
import android.os.Bundle
import com.elvonex.core.beans.GameDetail
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.google.android.material.tabs.TabLayoutMediator
import com.tellerel.core.R
import com.tellerel.core.adapters.FragmentPages
import com.tellerel.core.fragments.v3.CommentFragment
import com.tellerel.core.fragments.v3.GameDetailFragment
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.loadImage
import kotlinx.android.synthetic.main.activity_game_detail.*

/** A game's page: its header over the detail and comments tabs. */
class GameDetailActivity1 : BaseActivity() {
    private val gid get() = intent.getStringExtra("gid").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        MMKVConsts.gid = gid
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_detail)
        close.setOnClickListener { finish() }
        // The factory list and the title list share positions: 0 is the detail page, 1 the
        // comments page.
        viewPager.adapter = FragmentPages(this, listOf(::GameDetailFragment, ::CommentFragment))
        val titles = listOf(getString(R.string.gameDetail), getString(R.string.comment))
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = titles[position] }.attach()
        GameImpl.gameDetailTab(object : ResultListener {
            override fun success(bean: Any) {
                bean as GameDetail
                tvName.text = bean.name
                ivIcon.loadImage(bean.icon)
            }
        })
    }

    override fun onResume() {
        // Restores this screen's id on return, since another game's page may have overwritten the
        // shared value.
        MMKVConsts.gid = gid
        super.onResume()
    }

    fun checkTab(index: Int) {
        // ViewPager2 clamps the index to the page range, so a value outside 0..1 selects the
        // nearest tab.
        viewPager.currentItem = index
    }

    companion object {
        /**
         * Passes the id as the "gid" extra that gid reads.
         */
        fun start(context: Context, id: String) = internalStartActivity(context, GameDetailActivity1::class.java, arrayOf("gid" to id))
    }
}
