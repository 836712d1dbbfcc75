/*
 * Shows one game comment, passed as the Serializable extra "data", with its star rating, a like
 * toggle and its replies. Liking and replying go through GameImpl, and only when startLogin
 * returns true. A like flips the local is_zan flag between "1" and "0" and repaints the icon. A
 * sent reply reloads the reply list. The start helper opens the screen with the comment under that
 * extra.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.impls.GameImpl
import com.tellerel.core.R
import com.tellerel.core.dialog.showSendMessageDialog
import com.tellerel.core.utils.startLogin
import kotlinx.android.synthetic.main.activity_comment_detail.*

/** A comment on a game with all its replies; the user can reply to it and like it. */
class CommentDetailActivity : BaseActivity() {
    // Set from the intent in onCreate before any other use. The like handler changes its is_zan in
    // place.
    private lateinit var pinglun: Pinglun
    private val adapter = object : BaseQuickAdapter<Pinglun, BaseViewHolder>(R.layout.item_reply) {
        override fun convert(holder: BaseViewHolder, item: Pinglun) {
            holder.setText(R.id.text, "${item.user_name}：${item.content}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_detail)
        // The cast needs a comment in the extra; a null or missing one fails here.
        pinglun = intent.getSerializableExtra("data") as Pinglun
        close.setOnClickListener { finish() }
        tvName.text = pinglun.user_name
        tvContent.text = pinglun.content
        // A point that is null or not a number, such as "", leaves the rating bar unchanged; "4.5"
        // gives 4.5 stars.
        pinglun.point?.toFloatOrNull()?.let { rbStar.rating = it }
        rvList.adapter = adapter
        showZan()
        tvDianzan.setOnClickListener {
            if (startLogin()) GameImpl.pingLunZan(pinglun.id) {
                // The flag is flipped locally after the server call, without reloading the
                // comment. Any value other than "1" becomes "1".
                pinglun.is_zan = if (pinglun.is_zan == "1") "0" else "1"
                showZan()
            }
        }
        tvReply.setOnClickListener {
            if (startLogin()) showSendMessageDialog(getString(R.string.replyTo, pinglun.user_name)) {
                GameImpl.reply(pinglun.id, this) { loadReplies() }
            }
        }
        loadReplies()
    }

    private fun loadReplies() = GameImpl.replies(pinglun.id) { adapter.setNewInstance(it) }

    private fun showZan() {
        // mutate gives this drawable its own state, so tinting it does not tint other uses of
        // ic_zan.
        val zan = resources.getDrawable(R.drawable.ic_zan, theme).mutate()
        // A liked comment tints the icon with the primary dark color; any other flag value tints
        // it black.
        zan.setTint(if (pinglun.is_zan == "1") getColor(R.color.colorPrimaryDark) else Color.BLACK)
        tvDianzan.setCompoundDrawablesWithIntrinsicBounds(zan, null, null, null)
    }

    companion object {
        fun start(context: Context, pinglun: Pinglun?) =
            context.startActivity(Intent(context, CommentDetailActivity::class.java).putExtra("data", pinglun))
    }
}
