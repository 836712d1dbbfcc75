/*
 * Hosts one fragment under a title in the shared fragment layout; each subclass passes its title
 * resource and a factory for its page. RankActivity shows GameRankFragment.newInstance(0), and
 * ServerActivity shows GameServerFragment.
 */
package com.tellerel.core.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tellerel.core.R
import com.tellerel.core.fragments.v3.GameRankFragment
import com.tellerel.core.fragments.v3.GameServerFragment
import kotlinx.android.synthetic.main.activity_fragment.*

/** A page of the app on a screen of its own, under its title. */
open class FragmentPageActivity(private val title: Int, private val page: () -> Fragment) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        close.setOnClickListener { finish() }
        tvTitle.setText(title)
        // The factory is called only on a first start. After recreation the fragment manager has
        // already restored the page, so a new one is not stacked on it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container, page()).commit()
    }
}

class RankActivity : FragmentPageActivity(R.string.game1, { GameRankFragment.newInstance(0) })

class ServerActivity : FragmentPageActivity(R.string.game3, ::GameServerFragment)
