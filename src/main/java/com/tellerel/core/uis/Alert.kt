/*
 * Shows an AlertDialog from plain strings and callbacks, and adds a Context extension that
 * forwards to it.
 */
package com.tellerel.core.uis

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A dialog with a title, an optional message and one or two buttons. */
fun alert(context: Context, title: String, message: String?, positive: String, negative: String?, onPositive: () -> Unit, onNegative: () -> Unit) {
    // A null message shows no message text. The negative button is added only when its text is
    // given, so onNegative never runs otherwise.
    AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(positive) { _, _ -> onPositive() }
        .apply { if (negative != null) setNegativeButton(negative) { _, _ -> onNegative() } }
        .show()
}

/**
 * Renamed on the JVM because the extension compiles to the same static signature as the function
 * above.
 */
@JvmName("alertIn")
fun Context.alert(title: String, message: String?, positive: String, negative: String?, onPositive: () -> Unit, onNegative: () -> Unit) =
    alert(this, title, message, positive, negative, onPositive, onNegative)
