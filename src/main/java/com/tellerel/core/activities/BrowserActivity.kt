package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.R
import kotlinx.android.synthetic.main.activity_browser.*

/** A web page under its title. */
class BrowserActivity : BaseActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        close.setOnClickListener { finish() }
        tvTitle.text = intent.getStringExtra(GlobalKeys.TITLE)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(GlobalKeys.LINK).orEmpty())
    }
}
