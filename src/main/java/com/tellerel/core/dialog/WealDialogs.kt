package com.tellerel.core.dialog

import android.app.Activity
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import com.tellerel.core.activities.v3.VipCentreActivity

/** A drop-down list of choices; [action] gets the popup and the chosen position. */
fun shouListWindow(context: Activity, list: ArrayList<String>, action: (PopupWindow, Int) -> Unit): PopupWindow {
    val view = ListView(context).apply {
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list)
        setBackgroundResource(android.R.color.white)
    }
    val window = PopupWindow(view, context.resources.displayMetrics.widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    view.setOnItemClickListener { _, _, position, _ -> action(window, position) }
    return window
}

/** Reissuing a day is for VIP members: offers to open VIP; [onDone] runs when the dialog closes. */
fun showSignOpenVipDialog(activity: Activity, onDone: () -> Unit) {
    AlertDialog.Builder(activity).setTitle(R.string.reissue).setMessage(R.string.reissueVipOnly)
        .setPositiveButton(R.string.openVip) { _, _ -> VipCentreActivity.start(activity) }
        .setNegativeButton(R.string.cancel, null)
        .setOnDismissListener { onDone() }
        .show()
}

/** Asks to sign in again for the missed day [time]; [onConfirm] does it. */
fun showSignResignDialog(activity: Activity, time: String, huiyuan: String, serial: Int, onConfirm: () -> Unit) {
    AlertDialog.Builder(activity).setTitle(R.string.reissue)
        .setMessage(activity.getString(R.string.reissueAsk, time, serial))
        .setPositiveButton(R.string.sure) { _, _ -> onConfirm() }
        .setNegativeButton(R.string.cancel, null)
        .show()
}
