/*
 * Shows a game's header, and once its detail arrives, the detail-and-discussion and gift tabs. The
 * game id from the extra "gid" is written to MMKVConsts.gid before super.onCreate and again on
 * each resume. Neither the detail request nor the tab factories is handed the id, so they depend
 * on that shared value. The pager and tab titles are set up only inside the success callback, and
 * gameIcon keeps the loaded icon. AppBarLayoutStateChangeListener turns app-bar offsets into three
 * states and reports only the changes.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.elvonex.core.beans.GameDetail
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tellerel.core.R
import com.tellerel.core.adapters.FragmentPages
import com.tellerel.core.fragments.GameDetailFragment1
import com.tellerel.core.fragments.GameGiftFragment
import com.tellerel.core.utils.loadImage
import kotlinx.android.synthetic.main.activity_game_detail.*
import kotlin.math.abs

/** A game's page: its header over the detail-and-discussion and gift tabs. */
class GameDetailActivity : BaseActivity() {
    /**
     * Empty until the detail has loaded.
     */
    var gameIcon = ""
    private val gid get() = intent.getStringExtra("gid").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so fragments restored during that call already see this
        // game's id.
        MMKVConsts.gid = gid
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_detail)
        close.setOnClickListener { finish() }
        GameImpl.gameDetailTab(object : ResultListener {
            override fun success(bean: Any) {
                bean as GameDetail
                gameIcon = bean.icon
                tvName.text = bean.name
                ivIcon.loadImage(bean.icon)
                // The factory list and the title list share positions: 0 is the detail page, 1 the
                // gift page.
                viewPager.adapter = FragmentPages(this@GameDetailActivity, listOf(::GameDetailFragment1, ::GameGiftFragment))
                val titles = listOf(getString(R.string.gameDetail), getString(R.string.gift))
                TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = titles[position] }.attach()
            }

            override fun error(error: String) = toast(error)
        })
    }

    override fun onResume() {
        // Restores the id on return from another game's page, which overwrote the shared value.
        MMKVConsts.gid = gid
        super.onResume()
    }

    /** Tells when an app bar becomes fully expanded, fully collapsed or in between. */
    abstract class AppBarLayoutStateChangeListener : AppBarLayout.OnOffsetChangedListener {
        enum class State { EXPANDED, COLLAPSED, INTERMEDIATE }

        /**
         * Starts as INTERMEDIATE, so a first offset of 0 reports EXPANDED, while an app bar first
         * seen part-way reports nothing.
         */
        private var current = State.INTERMEDIATE

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // With a scroll range of 300, an offset of 0 is EXPANDED, -300 is COLLAPSED and -120
            // is INTERMEDIATE.
            val state = when {
                verticalOffset == 0 -> State.EXPANDED
                abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
                else -> State.INTERMEDIATE
            }
            // Only changes are reported, so repeated offsets within one state call onStateChanged
            // once.
            if (state != current) {
                current = state
                onStateChanged(appBarLayout, state)
            }
        }

        abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
    }
}
