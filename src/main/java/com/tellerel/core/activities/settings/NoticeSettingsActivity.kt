/*
 * Binds three notification switches, for game, gift and sign notices, to their MMKVConsts flags.
 * Each row is an included switch layout that setInfo fills with a title, the stored state and an
 * empty description. A listener attached afterwards writes every toggle straight back.
 */
package com.tellerel.core.activities.settings

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.databinding.ActivityNoticeSettingsBinding
import com.tellerel.core.databinding.ItemSettingsSwitchBinding

class NoticeSettingsActivity : BaseActivity() {

    private lateinit var binding: ActivityNoticeSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_notice_settings)
        initView()
    }

    private fun initView() {
        setInfo(binding.vGameNotice, getString(R.string.gameNotice), MMKVConsts.gameNotice)
        // The listener is attached only after setInfo has set isChecked, so the initial state is
        // not written back.
        binding.vGameNotice.sw1.setOnCheckedChangeListener { _, state ->
            MMKVConsts.gameNotice = state
        }

        setInfo(binding.vGiftNotice, getString(R.string.giftNotice), MMKVConsts.giftNotice)
        binding.vGiftNotice.sw1.setOnCheckedChangeListener { _, state ->
            MMKVConsts.giftNotice = state
        }

        setInfo(binding.vSignNotice, getString(R.string.signNotice), MMKVConsts.signNotice)
        binding.vSignNotice.sw1.setOnCheckedChangeListener { _, state ->
            MMKVConsts.signNotice = state
        }
    }

    /**
     * desc defaults to an empty string, and no caller here passes one, so every row's description
     * is blank.
     */
    private fun setInfo(
        binding: ItemSettingsSwitchBinding,
        title: String,
        state: Boolean,
        desc: String = ""
    ) {
        binding.setText(title)
        binding.sw1.isChecked = state
        binding.setDesc(desc)
    }
}
