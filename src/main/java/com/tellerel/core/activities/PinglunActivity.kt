/*
 * Lets a logged-in user publish a circle post, and closes at once when startLogin returns false.
 * Publishing needs non-empty trimmed text. The images box is split into lines, each trimmed, and
 * blank lines are dropped. The server's info is toasted, empty when there is none, and the screen
 * closes only on code 10000.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.os.Bundle
import com.elvonex.core.requests.QuanZiRequest
import com.tellerel.core.R
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.startLogin
import kotlinx.android.synthetic.main.activity_pinglun.*

/** Writes a new circle post: its text and, optionally, links of its images, one a line. */
class PinglunActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!startLogin()) return finish()
        setContentView(R.layout.activity_pinglun)
        close.setOnClickListener { finish() }
        btPublish.setOnClickListener {
            val content = etContent.text.toString().trim()
            if (content.isEmpty()) return@setOnClickListener toast(getString(R.string.sayNothing))
            // Input "a", "", " b " on three lines gives the list ["a", "b"].
            val images = etImages.text.lines().map { it.trim() }.filter { it.isNotEmpty() }
            QuanZiRequest.sendDynamic(content, images) {
                toast(it?.info.orEmpty())
                // Any other code, or no reply object, keeps the screen open with the text intact
                // so the user can retry.
                if (it?.code == 10000) finish()
            }
        }
    }

    companion object {
        fun start(activity: Activity) = internalStartActivity(activity, PinglunActivity::class.java, emptyArray())
    }
}
