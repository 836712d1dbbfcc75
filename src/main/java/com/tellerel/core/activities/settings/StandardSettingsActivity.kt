/*
 * Builds a settings screen on which each switch row starts from a value in MMKVConsts and writes
 * every toggle straight back to it. A cache row clears downloads and deletes files, and a spinner
 * switches the app language. onCreate must create the binding before initView runs. A confirmed
 * language change saves the new type, applies it, and then ends the process.
 */
package com.tellerel.core.activities.settings

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSONObject
import com.elvonex.core.beans.IndexTop
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.databinding.ActivityStandardSettingsBinding
import com.tellerel.core.databinding.ItemSettingsSwitchBinding
import com.tellerel.core.uis.alert
import com.tellerel.core.utils.Config
import com.tellerel.core.utils.FileUtils
import com.tellerel.core.utils.setLanguage
import com.lzy.okserver.OkDownload
import info.muge.appshare.adapters.LanguageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.toast
import kotlin.system.exitProcess

class StandardSettingsActivity : BaseActivity() {

    private lateinit var binding:ActivityStandardSettingsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be assigned before initView, because every view access there goes
        // through this lateinit field.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_standard_settings)
        initView()
    }

    private fun initView() {

        // setInfo sets the switch before the listener below is attached, so loading the stored
        // value does not trigger a write-back.
        binding.vReceiveNotice.setInfo(getString(R.string.receiveEventNotice),MMKVConsts.receiveNotice)
        binding.vReceiveNotice.sw1.setOnCheckedChangeListener { buttonView, isChecked ->
            MMKVConsts.receiveNotice = isChecked
        }
        binding.swGeXing.isChecked = MMKVConsts.personalRecommend
        // This switch is bound directly rather than through setInfo, and it shows a toast
        // confirming the new state on every toggle.
        binding.swGeXing.onCheckedChange { _, isChecked ->
            MMKVConsts.personalRecommend = isChecked
            when(isChecked){
                false->toast("您已关闭个性化推荐")
                true->toast("您已开启个性化推荐")
            }
        }


        binding.vNotificationBarNotice.setInfo(getString(R.string.chatNoticeNotifyBar),MMKVConsts.notificationBarNotice)
        binding.vNotificationBarNotice.sw1.setOnCheckedChangeListener { buttonView, isChecked ->
            MMKVConsts.notificationBarNotice = isChecked
        }

        binding.vPointNotice.setInfo(getString(R.string.getPointNotice),MMKVConsts.pointNotice)
        binding.vPointNotice.sw1.setOnCheckedChangeListener { buttonView, isChecked ->
            MMKVConsts.pointNotice = isChecked
        }

        binding.vAutoUpdate.setInfo(getString(R.string.autoCheckUpdate),MMKVConsts.autoUpdate)
        binding.vAutoUpdate.sw1.setOnCheckedChangeListener { _, isChecked ->
            MMKVConsts.autoUpdate = isChecked
        }

        binding.vSaveTraffic.setInfo(getString(R.string.saveTraffic),MMKVConsts.saveTraffic,getString(R.string.saveTraffic1))
        binding.vSaveTraffic.sw1.setOnCheckedChangeListener { _, isChecked ->
            MMKVConsts.saveTraffic = isChecked
        }
        binding.vClearCache.setText(getString(R.string.cleanCache))
        binding.vClearCache.setDesc(getString(R.string.cleanCache1))
        // The third line shows the current size of the app's external files directory, with an
        // empty path passed when that directory is unavailable.
        binding.vClearCache.setDesc2(FileUtils.formatSize(getExternalFilesDir("")?.path ?: ""))
        binding.vClearCache.root.setOnClickListener {
            // All OkDownload tasks are cleared before the directory's files are deleted, so no
            // download is left tracking a deleted file.
            OkDownload.getInstance().removeAll(true)
            FileUtils.deleteFileExceptFolder(getExternalFilesDir("")?.path ?: "")
            // The size is recomputed after deletion so the row shows what remains.
            binding.vClearCache.setDesc2(FileUtils.formatSize(getExternalFilesDir("")?.path ?: ""))
        }
        Log.e("initView: ", MMKVConsts.languageConfig)
        // languageConfig holds a JSON array of IndexTop entries, and the list order defines the
        // spinner positions.
        val list = JSONObject.parseArray(MMKVConsts.languageConfig, IndexTop::class.java)
        val adapter = LanguageAdapter(this, android.R.layout.simple_spinner_dropdown_item, list)
        binding.spLanguage.setPopupBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_6dp_white))

        binding.spLanguage.adapter = adapter
        // The stored language string is parsed to an Int and matched by type. For example, "2"
        // selects the entry whose type is 2. Parsing throws on a non-numeric value. If nothing
        // matches, the spinner keeps its default position.
        list.forEachIndexed { index, indexTop ->
            if (indexTop.type == Integer.parseInt(MMKVConsts.language)) {
                binding.spLanguage.setSelection(index)
            }
        }
        binding.spLanguage.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner can report the initial selection, so this guard keeps the dialog
                // from opening unless the choice differs from the stored language.
                if (list[position].type.toString() != MMKVConsts.language) {
                    // If the user cancels, nothing is saved, and the spinner stays on the newly
                    // picked entry.
                    this@StandardSettingsActivity.alert(getString(R.string.restartAppNow), null, getString(R.string.sure), getString(R.string.cancel), {
                        MMKVConsts.language = list[position].type.toString()
                        Config.localLanguage = list[position].type.toString()// 设置语言种类
                        setLanguage(this@StandardSettingsActivity, list[position].type.toString()) // 设置语言
                        // The process exits 500 ms after the language has been saved and applied.
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(500)
                            exitProcess(0)
                        }
                    }, {})
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    /**
     * This helper sets the title, the initial checked state and an optional description, which
     * defaults to empty, on a reusable switch row.
     */
    private fun ItemSettingsSwitchBinding.setInfo(title: String, state: Boolean, desc: String = "") {
        setText(title)
        sw1.isChecked = state
        setDesc(desc)
    }

}
