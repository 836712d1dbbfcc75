/*
 * Shows the stored user name, and on each resume fetches the account's safety info. An empty phone
 * or real name is shown with a placeholder. The real-name row opens the verify dialog only while
 * the real name is empty. Because the fetch runs in onResume, a verification finished from that
 * dialog shows up when the screen returns.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.safety
import com.tellerel.core.R
import com.tellerel.core.dialog.showToVerifyDialog
import kotlinx.android.synthetic.main.activity_user_data.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The account: its name and its safety info; an unverified real name can be verified from here. */
class UserDataActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_data)
        close.setOnClickListener { finish() }
        tvName.text = MMKVConsts.username
    }

    override fun onResume() {
        super.onResume()
        GlobalScope.launch(Dispatchers.Main) {
            safety {
                tvPhone.text = it.phone.ifEmpty { getString(R.string.notBound) }
                tvRealname.text = it.realname.ifEmpty { getString(R.string.notVerified) }
                // The listener is replaced on each refresh, so it always checks the latest real
                // name.
                llRealname.setOnClickListener { _ -> if (it.realname.isEmpty()) showToVerifyDialog() }
            }
        }
    }
}
