/*
 * Takes a user name and password and either logs in or registers a user name, with an optional
 * invite code when registering. Both calls run inside a main-thread coroutine. On success the
 * activity stores the name, posts true on the "login" event, and closes.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.login
import com.elvonex.core.requests.registerByUserName
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Log in with user name and password, or register a user name; then tells the app and closes. */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        close.setOnClickListener { finish() }
        btLogin.setOnClickListener { submit(false) }
        btRegister.setOnClickListener { submit(true) }
    }

    private fun submit(register: Boolean) {
        // The name is trimmed but the password is taken as typed, so spaces in the password count.
        val name = etUser.text.toString().trim()
        val password = etPassword.text.toString()
        // An empty name, including one of only spaces, or an empty password shows the hint and
        // sends no request.
        if (name.isEmpty() || password.isEmpty()) {
            toast(getString(R.string.inputUserPassword))
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            if (register) registerByUserName(name, password, etInvite.text.toString()) { loggedIn(name) }
            else login(name, password) { loggedIn(name) }
        }
    }

    private fun loggedIn(name: String) {
        // Stored before the event is posted, so listeners of "login" can already read the new
        // name.
        MMKVConsts.username = name
        LiveEventBus.get<Boolean>("login").post(true)
        finish()
    }
}
