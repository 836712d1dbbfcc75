/*
 * Shows a titled message dialog from a Fragment whose single negative button copies the message
 * text and shows a toast; the dialog is kept in a file-private field so that button can dismiss
 * it.
 */
package com.tellerel.core.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.elvonex.core.toast
import com.tellerel.core.R
import com.tellerel.core.utils.copy

private var descDialog: AlertDialog? = null
fun Fragment.showSimpleDialog(title: String, content: String, negative: String) {
    descDialog = AlertDialog.Builder(requireContext(), R.style.kyzhGuestLoginDialog)
        .setMessage(content)
        .setTitle(title)
        .setNegativeButton(negative) { _, _ ->
            copy(content)
            "复制成功".toast()
            descDialog?.dismiss()
        }
        .create()
    descDialog?.show()
}
