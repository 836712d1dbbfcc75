/*
 * Searches games by the trimmed text, run by the button or by any editor action, and replaces the
 * list with the results. The empty view with the noGameFound message is set only after an answer
 * arrives, so it appears only once a search has come back with nothing.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.GameListSoildAdapter
import kotlinx.android.synthetic.main.activity_search.*

/** Finds games by name; a row opens its game. */
class SearchActivity : BaseActivity() {
    private val adapter = GameListSoildAdapter(R.layout.item_game, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        close.setOnClickListener { finish() }
        rvList.adapter = adapter
        btSearch.setOnClickListener { search() }
        // Returns true for every editor action, consuming it, so Enter runs the search.
        etSearch.setOnEditorActionListener { _, _, _ -> search(); true }
    }

    private fun search() = GameRequest.search(etSearch.text.toString().trim()) {
        adapter.setNewInstance(it)
        // Set on every answer, so each search installs a freshly inflated empty view.
        adapter.setEmptyView(View.inflate(this, R.layout.empty, null).apply { findViewById<TextView>(R.id.tv1).setText(R.string.noGameFound) })
    }
}
