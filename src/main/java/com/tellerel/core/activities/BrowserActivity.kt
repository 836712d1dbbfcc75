package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import com.elvonex.core.base.Base
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.R
import kotlinx.android.synthetic.main.activity_browser.*

/** A web page under its title: the extras TITLE and LINK, else the page of the backend named here. */
open class BrowserActivity(private val pageTitle: Int = 0, private val page: String = "") : BaseActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        close.setOnClickListener { finish() }
        tvTitle.text = intent.getStringExtra(GlobalKeys.TITLE) ?: getString(pageTitle)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(GlobalKeys.LINK) ?: "${Base.BASEURL}page/$page")
    }
}
