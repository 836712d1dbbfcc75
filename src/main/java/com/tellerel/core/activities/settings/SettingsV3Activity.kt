/*
 * Builds the top-level settings menu. setInfo gives each row an icon and a label. A click listener
 * on each row then opens another settings screen, the privacy page in BrowserActivity, an update
 * check or the about screen. An update check also runs whenever the screen is created. One extra
 * row, shown only when a uid is stored, opens a signed web link built from that uid.
 */
package com.tellerel.core.activities.settings

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elvonex.core.base.Base
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.R
import com.tellerel.core.activities.AboutActivity
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.databinding.ActivitySettingsv3Binding
import com.tellerel.core.databinding.ItemSettingsV3Binding
import com.tellerel.core.utils.UpdateApp
import com.tellerel.core.utils.getTime
import com.tellerel.core.utils.httpSign
import com.tellerel.core.utils.internalStartActivity

class SettingsV3Activity : BaseActivity() {

    private lateinit var binding: ActivitySettingsv3Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_settingsv3)
        Log.e("initView111: ",MMKVConsts.languageConfig)
        initView()
    }

    private fun initView() {
        // updateMain runs each time the screen is created, with an empty callback, so its result
        // is not used here; the update row below calls update instead.
        UpdateApp().updateMain(this) { }

        setInfo(binding.vStandard, R.drawable.ic_settings_standard, getString(R.string.normalSetting))
        binding.vStandard.root.setOnClickListener {
            internalStartActivity<StandardSettingsActivity>()
        }

        setInfo(binding.vNotice, R.drawable.ic_settings_notice, getString(R.string.noticeSetting))
        binding.vNotice.root.setOnClickListener {
            internalStartActivity<NoticeSettingsActivity>()
        }

        setInfo(
            binding.vDownload,
            R.drawable.ic_settings_download,
            getString(R.string.downloadAndInstall)
        )
        binding.vDownload.root.setOnClickListener {
            internalStartActivity<DownloadSettingsActivity>()
        }

        setInfo(binding.vPact, R.drawable.ic_settings_privacy, getString(R.string.privacyPolicy))
        binding.vPact.root.setOnClickListener {
            internalStartActivity<BrowserActivity>(
                GlobalKeys.LINK to GlobalConsts.PRIVACY_PACT,
                GlobalKeys.TITLE to getString(R.string.privacyPolicy)
            )
        }

        setInfo(
            binding.vUpdate,
            R.drawable.ic_settings_update,
            getString(R.string.versionUpdate)
        )
        binding.vUpdate.root.setOnClickListener {

            UpdateApp().update(this)
        }

        setInfo(binding.vAbout, R.drawable.ic_settings_about, getString(R.string.aboutUs))
        binding.vAbout.root.setOnClickListener {
            internalStartActivity<AboutActivity>()
        }

        // An empty uid leads to the else branch, where the row is set to GONE so it takes no space
        // in the list.
        if (MMKVConsts.uid.isNotEmpty()) {
            setInfo(binding.vLogoff, R.drawable.icon_logoff, "账号注销")
            binding.vLogoff.root.setOnClickListener {
                // The uid, the current time from getTime and a signature from httpSign of the uid
                // are added as query parameters to Base.BASEURL, so a fresh time is taken on each
                // click.
                internalStartActivity<BrowserActivity>(
                    GlobalKeys.LINK    to Base.BASEURL + "?ct=zhanwu&ac=userdelete&uid=" + MMKVConsts.uid + "&t=" + getTime() + "&sign=" + httpSign(
                                MMKVConsts.uid
                            ),
                    GlobalKeys.TITLE to "账号注销"
                )
            }
        } else {
            binding.vLogoff.root.visibility = View.GONE
        }
    }

    private fun setInfo(
        binding: ItemSettingsV3Binding,
        icon: Int,
        text: String
    ) {
        // Only the start drawable is set; passing null for the other three clears any top, end or
        // bottom drawable the view had.
        binding.tvStart.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(this, icon),
            null,
            null,
            null
        )
        binding.setText(text)

    }
}
