/*
 * Shows a full-width dialog from an Activity whose data-bound layout displays a VipQuanYiBean and
 * embeds a WebView loading bean.content_2. The page can close the dialog and trigger the caller's
 * listener by raising a JavaScript alert with the message "go"; the close icon only dismisses. The
 * view is built before descDialog is assigned, so its handlers read that field when they run.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.elvonex.core.beans.VipQuanYiBean
import com.tellerel.core.R
import com.tellerel.core.databinding.DialogVipBinding
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

private var descDialog: AlertDialog? = null

fun Activity.showVipDialog(bean: VipQuanYiBean, listener: () -> Unit) {
    descDialog =
        AlertDialog.Builder(this, R.style.kyzhGuestLoginDialog)
            .setView(getView(bean, listener))
            .create()
    val window = descDialog!!.window
    // A transparent window background plus screen width lets the layout span the display edge to
    // edge.
    window?.setBackgroundDrawableResource(android.R.color.transparent)
    var lp: WindowManager.LayoutParams? = window?.attributes
    window?.setGravity(Gravity.CENTER)
    lp?.width = resources.displayMetrics.widthPixels
    window?.attributes = lp
    descDialog?.show()
}

private fun Activity.getView(bean: VipQuanYiBean, listener: () -> Unit): View {
    val binding: DialogVipBinding =
        DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_vip, null, false)
    binding.data = bean

    val settings: WebSettings = binding.webView.settings
    settings.allowFileAccess = true // 设置可以访问文件
    settings.setSupportZoom(true) // 支持缩放
    settings.builtInZoomControls = true // 设置内置的缩放控件。
    settings.cacheMode = WebSettings.LOAD_NO_CACHE //关闭webview中缓存
    settings.domStorageEnabled = true
    settings.databaseEnabled = true
    settings.javaScriptEnabled = true //支持js
    // JavaScript is switched on before the load because closing the dialog relies on the page
    // calling alert().
    binding.webView.loadUrl(bean.content_2)

    settings.mediaPlaybackRequiresUserGesture = false

    binding.webView.setWebChromeClient(object : WebChromeClient() {
        // Cancelling the JsResult and returning true means no alert box is shown and the page's
        // alert() call returns; every message is logged, and only "go" closes the dialog and calls
        // listener.
        override fun onJsAlert(webView: WebView?, url: String?, message: String?, jsResult: JsResult?): Boolean {
            Log.e("TAG", "onJsAlert: $message")
            if (message == "go") {
                descDialog?.dismiss()
                listener()
            }
            jsResult?.cancel()
            return true
        }

    })

    binding.ivClose.setOnClickListener {
        descDialog?.dismiss()
    }
    return binding.root
}
