/*
 * Shows the games of one category in the shared list layout, with the extra "name" as the title.
 * The extra "type" is sent to GameRequest.rank with 0 as the second argument, and the answer
 * replaces the list.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.GameListSoildAdapter
import kotlinx.android.synthetic.main.activity_list.*

/** The games of one category, from the extras type (its id) and name. */
class OtherSortActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        close.setOnClickListener { finish() }
        tvTitle.text = intent.getStringExtra("name")
        val adapter = GameListSoildAdapter(R.layout.item_game, null)
        rvList.adapter = adapter
        // A missing type extra is sent as an empty string.
        GameRequest.rank(intent.getStringExtra("type").orEmpty(), 0) { adapter.setNewInstance(it) }
    }
}
