package com.elvonex.core.requests

import com.elvonex.core.beans.Game
import com.elvonex.core.beans.Notice
import com.elvonex.core.beans.Page
import com.elvonex.core.beans.WealDoing
import com.elvonex.core.beans.WealFunction

object UserRequest {
    fun wealFunction(listener: WealFunction.() -> Unit) = api("user", "wealfunction").send<WealFunction> { it.listener() }

    /** The welfare page's activities. */
    fun wealHuodong(listener: ArrayList<WealDoing>.() -> Unit) = api("user", "wealhuodong").send<ArrayList<WealDoing>> { it.listener() }

    /** The logged-in user's messages. */
    fun notices(listener: (ArrayList<Notice>) -> Unit) = api("notice", "list").send(done = listener)

    /** Games with gifts whose name holds [search]; type 0 standard gifts, 1 VIP gifts. */
    fun giftCenter(search: String, type: Int, page: Int, listener: (Int, Int, ArrayList<Game>) -> Unit) =
        api("user", "giftcenter").add("search", search).add("type", type).add("page", page)
            .send<Page<Game>> { listener(it.p, it.max_p, it.data) }
}
