/*
 * Shows the app version at once, then fetches the contact details from the app/about endpoint. The
 * reply fills the phone, QQ, service-time and WeChat image views. Pulling down the swipe layout
 * runs the same fetch again, and the refresh spinner stops once the fields are filled.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.elvonex.core.requests.api
import com.elvonex.core.requests.send
import com.tellerel.core.R
import com.tellerel.core.databinding.ActivityAboutBinding
import com.tellerel.core.utils.loadImage
import elvavik.bjkyzh.star.BuildConfig

/** The app's version and how to reach its makers. */
class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)
        // the binding's field root is its SwipeRefreshLayout; getRoot() is the layout's root
        setContentView(binding.getRoot())
        binding.aboutLogo.setImageResource(R.drawable.logo_new)
        binding.version.text = getString(R.string.versionName, BuildConfig.VERSION_NAME)
        // The same load serves the first fill and every pull-to-refresh. The binding is passed in,
        // so the activity keeps no field for it.
        binding.root.setOnRefreshListener { load(binding) }
        load(binding)
    }

    private fun load(binding: ActivityAboutBinding) = api("app", "about").send<JSONObject> {
        binding.tvPhone.text = getString(R.string.contactPhone, it.getString("phone"))
        binding.tvQQ.text = getString(R.string.contactQQ, it.getString("qq"))
        binding.tvTime.text = getString(R.string.serviceTime, it.getString("time"))
        binding.ivWx.loadImage(it.getString("wx"))
        // Ends the pull-to-refresh spinner after all four fields are set from the reply.
        binding.root.isRefreshing = false
    }
}
