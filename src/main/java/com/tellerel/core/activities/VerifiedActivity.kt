/*
 * Collects a name and an ID number, trims both and sends them to UserRequest.verify. When its
 * callback runs, the screen shows a confirmation toast and closes.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.elvonex.core.requests.UserRequest
import com.tellerel.core.R
import kotlinx.android.synthetic.main.activity_verified.*

/** Real-name verification: the name and the ID number go to the server. */
class VerifiedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verified)
        close.setOnClickListener { finish() }
        btSubmit.setOnClickListener {
            val name = etName.text.toString().trim()
            val idCard = etIdCard.text.toString().trim()
            // If either field is blank after trimming, even one of only spaces, a prompt is shown
            // and no request is sent.
            if (name.isEmpty() || idCard.isEmpty()) return@setOnClickListener toast(getString(R.string.inputNameIdCard))
            UserRequest.verify(name, idCard) {
                toast(getString(R.string.verified))
                finish()
            }
        }
    }
}
