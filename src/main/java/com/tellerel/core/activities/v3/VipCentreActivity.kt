/*
 * Opens the VIP centre as a BrowserActivity page, built with the vipCentre title and "vip"; start
 * launches it with no extras.
 */
package com.tellerel.core.activities.v3

import android.app.Activity
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.utils.internalStartActivity

/** The VIP centre's page. */
class VipCentreActivity : BrowserActivity(R.string.vipCentre, "vip") {
    companion object {
        fun start(activity: Activity) = internalStartActivity(activity, VipCentreActivity::class.java, emptyArray())
    }
}
