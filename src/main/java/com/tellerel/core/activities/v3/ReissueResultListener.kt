/*
 * Reports the result of a reissue request started from SignActivity: on success it shows a
 * confirmation toast and reloads the sign data; on error it toasts the error message.
 */
package com.tellerel.core.activities.v3

import android.widget.Toast
import com.elvonex.core.listeners.ResultListener
import com.tellerel.core.R
import com.tellerel.core.utils.toast

class ReissueResultListener(private val activity: SignActivity):ResultListener {
    override fun success() {
        toast(activity.getString(R.string.reissueSuccess))
        activity.initData()
    }

    override fun error(error: String) {
        Toast.makeText(activity,error,Toast.LENGTH_SHORT).show()
    }

}
