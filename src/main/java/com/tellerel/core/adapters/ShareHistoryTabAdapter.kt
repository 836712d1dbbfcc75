/*
 * Builds the invite history pager with one ShareHistoryFragment per title. Each fragment gets its
 * tab position as the "type" argument and passes it to WealRequest.shareHistory to load its rows.
 * Only the visible fragment is resumed, and getTabView inflates a tab's custom title view.
 */
package com.tellerel.core.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.ShareRecord
import com.elvonex.core.requests.WealRequest
import com.tellerel.core.R

/** The invite history's two tabs: invited friends and earned rewards. */
class ShareHistoryTabAdapter(private val activity: FragmentActivity, private val titles: ArrayList<String>) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]

    /**
     * The position doubles as the history type, so tab 0 asks for type 0 and tab 1 for type 1.
     * Reordering the titles changes which list each tab shows.
     */
    override fun getItem(position: Int): Fragment = ShareHistoryFragment().apply { arguments = Bundle().apply { putInt("type", position) } }

    /** A tab's view: its title in a text with the id root. */
    fun getTabView(position: Int): View =
        (View.inflate(activity, R.layout.tab_segment, null) as TextView).apply { text = titles[position] }
}

/** The rows of one history tab. */
class ShareHistoryFragment : Fragment() {
    /**
     * Builds the list in code on every call and starts its request at the same time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = object : BaseQuickAdapter<ShareRecord, BaseViewHolder>(R.layout.item_reply) {
            override fun convert(holder: BaseViewHolder, item: ShareRecord) {
                holder.setText(R.id.text, "${item.name}    ${item.time}")
            }
        }
        // The empty layout shows until the request answers, and stays if it returns no rows.
        adapter.setEmptyView(R.layout.empty)
        // requireArguments throws for a fragment made without arguments, but getItem always sets
        // them.
        WealRequest.shareHistory(requireArguments().getInt("type")) { adapter.setNewInstance(it) }
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
