/*
 * Lists the user's notices, and closes straight away when startLogin returns false. Tapping a row
 * shows its title and content in a dialog, marks the notice read on the server, and then hides its
 * dot. The delete button removes the notice on the server and then from the list. Both calls run
 * in main-thread coroutines, whose callbacks change the adapter.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Notice
import com.elvonex.core.requests.UserRequest
import com.elvonex.core.requests.noticeDelete
import com.elvonex.core.requests.noticeRead
import com.tellerel.core.R
import com.tellerel.core.dialog.showDescDialog
import com.tellerel.core.utils.startLogin
import kotlinx.android.synthetic.main.activity_notice.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The user's messages: opening one reads it, and one can be deleted. */
class NoticeActivity : BaseActivity() {
    private val adapter = object : BaseQuickAdapter<Notice, BaseViewHolder>(R.layout.item_notice) {
        override fun convert(holder: BaseViewHolder, item: Notice) {
            // The dot is hidden only when read is 1; any other value shows it.
            holder.setText(R.id.tvTitle, item.title).setText(R.id.tvTime, item.time).setGone(R.id.vDot, item.read == 1)
            holder.itemView.setOnClickListener {
                // The dialog opens at once, before the read call answers.
                showDescDialog(context, item.title, item.content) {}
                // The holder's position is read when the answer arrives, so rows removed in the
                // meantime do not shift the update onto the wrong item.
                GlobalScope.launch(Dispatchers.Main) { noticeRead(item.id) { item.read = 1; notifyItemChanged(holder.layoutPosition) } }
            }
            holder.getView<android.view.View>(R.id.tvDelete).setOnClickListener {
                GlobalScope.launch(Dispatchers.Main) { noticeDelete(item.id) { remove(item) } }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before setContentView means no layout is inflated and no notices are requested
        // when startLogin returns false.
        if (!startLogin()) return finish()
        setContentView(R.layout.activity_notice)
        close.setOnClickListener { finish() }
        rvList.adapter = adapter
        adapter.setEmptyView(R.layout.empty)
        UserRequest.notices { adapter.setNewInstance(it) }
    }
}
