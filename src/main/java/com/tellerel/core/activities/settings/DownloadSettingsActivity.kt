/*
 * Shows and edits the download preferences kept in MMKVConsts: two switches, a download count and
 * the download folder. Each switch is set from its stored value before its listener is attached,
 * and each change is written straight back. Tapping the count row opens a numeric dialog, and only
 * a value from 1 to 5 updates both the label and the stored setting.
 */
package com.tellerel.core.activities.settings

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.utils.toast

class DownloadSettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_settings)
        initView()
    }

    private fun initView() {
        findViewById<Switch>(R.id.select_net).isChecked = MMKVConsts.selectNetwork
        findViewById<Switch>(R.id.select_delete).isChecked = MMKVConsts.selectDeleteFile
        // Listeners are attached after isChecked is set, so loading the stored values does not
        // write them back.
        findViewById<Switch>(R.id.select_net).setOnCheckedChangeListener { compoundButton, state ->
            MMKVConsts.selectNetwork = state
        }
        findViewById<Switch>(R.id.select_delete).setOnCheckedChangeListener { compoundButton, state ->
            MMKVConsts.selectDeleteFile = state
        }
        findViewById<TextView>(R.id.select_download_count).text =
            String.format(getString(R.string.giftNum, MMKVConsts.selectDownloadNumber.toString()))
        // The whole row, not just its text, opens the input dialog.
        findViewById<RelativeLayout>(R.id.select_download_count_root).setOnClickListener {
            inputCount()
        }
        // Skip the fixed-length storage root prefix of the download path
        findViewById<TextView>(R.id.select_download_dir).text =
            MMKVConsts.downloadDir.substring(19)
    }

    private fun inputCount() {
        val et =
            EditText(this)
        // Only the keyboard type is restricted, so the positive button still checks the text for
        // emptiness and range.
        et.inputType = InputType.TYPE_CLASS_NUMBER

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.pleaseInputDownloadNum))
            .setView(et)
            .setPositiveButton(getString(R.string.sure)) { _, _ ->
                val str = et.text.toString()
                // Input made only of whitespace counts as empty and shows the empty-number toast
                // without parsing.
                if (str.trim().isNotEmpty()) {
                    // Digits past the int range count as too many.
                    val number = str.trim { it <= ' ' }.toIntOrNull() ?: Int.MAX_VALUE

                    // For example, "0" gives 0 and is refused here, "7" passes this test but fails
                    // the next, and "3" reaches the save step; any refusal returns from the lambda
                    // before the label or stored value change.
                    if (number < 1) {
                        toast(getString(R.string.numberMustBePositiveInteger))
                        return@setPositiveButton
                    }

                    if (number > 5) {
                        toast(getString(R.string.numberNotMoreThanFive))
                        return@setPositiveButton
                    }

                    findViewById<TextView>(R.id.select_download_count).text =
                        String.format(getString(R.string.giftNum), "$number")
                    // The value is stored after the label is updated, and the toast asks for a
                    // restart.
                    MMKVConsts.selectDownloadNumber = number
                    toast(getString(R.string.restartingAppToSave))
                } else {
                    toast(getString(R.string.numberIsNotEmpty))
                }
            }
            .setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }
}
