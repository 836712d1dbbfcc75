/*
 * Shows a dialog from an Activity that offers either going to VerifiedActivity or cancelling. The
 * view is built before the dialog exists, so its click handlers read the file-level toVerifyDialog
 * at click time, after showToVerifyDialog has assigned it.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.tellerel.core.R
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.databinding.DialogToverifyBinding
import com.tellerel.core.utils.internalStartActivity

private var toVerifyDialog: AlertDialog? = null

fun Activity.showToVerifyDialog() {
    toVerifyDialog = AlertDialog.Builder(this, R.style.kyzhGuestLoginDialog).setView(getView()).create()
    toVerifyDialog?.show()
}

private fun Activity.getView(): View {
    val binding: DialogToverifyBinding =
        DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_toverify, null, false)
    binding.btGet.setOnClickListener {
        toVerifyDialog?.dismiss()
        // Dismisses first, then starts VerifiedActivity with no extras.
        internalStartActivity(this@getView, VerifiedActivity::class.java, emptyArray())
    }
    binding.cancel.setOnClickListener {
        toVerifyDialog?.dismiss()
    }
    return binding.root
}
