package com.tellerel.core.dialog

import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tellerel.core.R
import com.tellerel.core.utils.toast

/** A text with a title (the text may be HTML) and a close button. */
fun showDescDialog(context: Context, title: String, desc: String, onClose: () -> Unit) {
    AlertDialog.Builder(context, R.style.kyzhGuestLoginDialog).setTitle(title)
        .setMessage(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT))
        .setPositiveButton(R.string.close) { _, _ -> onClose() }
        .show()
}

/** A bottom sheet to write a message; send hands the text to [onSend]. */
fun Activity.showSendMessageDialog(hint: String = getString(R.string.saySomething), onSend: String.() -> Unit) {
    val dialog = BottomSheetDialog(this)
    dialog.setContentView(R.layout.dialog_send_message)
    val content = dialog.findViewById<EditText>(R.id.etContent)!!
    content.hint = hint
    dialog.findViewById<Button>(R.id.btSend)!!.setOnClickListener {
        val text = content.text.toString().trim()
        if (text.isEmpty()) toast(getString(R.string.sayNothing))
        else {
            dialog.dismiss()
            text.onSend()
        }
    }
    dialog.show()
}
