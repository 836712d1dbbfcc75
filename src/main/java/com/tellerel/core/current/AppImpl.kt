package com.tellerel.core.current

import com.elvonex.core.requests.api
import com.elvonex.core.requests.send

/** The promo shown at start: status "1" shows it; type "1" at every start, else at the day's first. */
data class MainDialogInfo(var status: String? = null, var type: String? = null, var image: String? = null)

object AppImpl {
    fun getMainDialog(listener: (MainDialogInfo?) -> Unit) = api("app", "maindialog").send({ listener(null) }, listener)
}
