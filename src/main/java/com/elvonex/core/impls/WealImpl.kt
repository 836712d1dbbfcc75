package com.elvonex.core.impls

import com.elvonex.core.beans.Page
import com.elvonex.core.beans.Server
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.api
import com.elvonex.core.requests.send

object WealImpl {
    /** Signs in for today; success gets the message. */
    fun sign(listener: ResultListener) = api("weal", "sign").send<String>({ listener.error(it) }) { listener.success(it) }

    /** Signs in again for a missed day, at [time]. */
    fun reSign(time: String, listener: ResultListener) = api("weal", "resign").add("time", time).send<String>({ listener.error(it) }) { listener.success() }

    /** Servers opening soon (type 0) or opened (type 1), a page at a time. */
    fun getServer(type: Int, page: Int, listener: ResultListener) =
        api("weal", "server").add("type", type).add("page", page)
            .send<Page<Server>>({ listener.error(it) }) { listener.success(it.data, it.p, it.max_p) }
}
