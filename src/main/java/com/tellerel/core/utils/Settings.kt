package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.alibaba.fastjson.JSONObject
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.api
import com.elvonex.core.requests.send
import com.tellerel.core.R
import elvavik.bjkyzh.star.BuildConfig
import java.io.File
import java.util.Locale

object FileUtils {
    /** The size of the files under [path], as B, KB or MB. */
    fun formatSize(path: String): String {
        val bytes = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> "%.1fKB".format(bytes / 1024.0)
            else -> "%.1fMB".format(bytes / 1024.0 / 1024)
        }
    }

    /** Deletes every file under [path] and keeps the folders. */
    fun deleteFileExceptFolder(path: String) = File(path).walkTopDown().filter { it.isFile }.forEach { it.delete() }
}

object Config {
    /** The language chosen for the next start. */
    var localLanguage = MMKVConsts.language
}

/** Applies a language: "0" Chinese, "1" English. */
fun setLanguage(context: Context, language: String) {
    val configuration = context.resources.configuration
    configuration.setLocale(if (language == "1") Locale.ENGLISH else Locale.SIMPLIFIED_CHINESE)
    context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
}

/** Checks the server for a newer version than this one. */
class UpdateApp {
    /** At the settings' start: offers a newer version when there is one, then calls [callback]. */
    fun updateMain(activity: Activity, callback: () -> Unit) = check(activity, false, callback)

    /** Asked by the user: offers a newer version or says this one is the latest. */
    fun update(activity: Activity) = check(activity, true) {}

    private fun check(activity: Activity, sayLatest: Boolean, callback: () -> Unit) = api("app", "version").send<JSONObject> {
        if (it.getIntValue("version_code") > BuildConfig.VERSION_CODE) {
            AlertDialog.Builder(activity).setTitle(activity.getString(R.string.newVersion, it.getString("version_name")))
                .setMessage(it.getString("content"))
                .setPositiveButton(R.string.updateNow) { _, _ -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.getString("url")))) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else if (sayLatest) toast(activity.getString(R.string.latestVersion))
        callback()
    }
}
