package com.elvonex.core.requests

import com.elvonex.core.beans.Game
import com.elvonex.core.beans.Notice
import com.elvonex.core.beans.Page
import com.elvonex.core.beans.UserCenter
import com.elvonex.core.beans.WealDoing
import com.elvonex.core.beans.WealFunction

object UserRequest {
    /** The user centre, or null for a visitor. */
    fun userCenter(listener: (UserCenter?) -> Unit) = api("user", "center").send({ listener(null) }, listener)

    fun newUserCenter(listener: (UserCenter?) -> Unit) = userCenter(listener)

    /** Whether the user has unread messages. */
    fun hasNewMessage(listener: (Boolean) -> Unit) = api("user", "hasmessage").send({ listener(false) }, listener)

    /** Verifies the user's real name with an ID number. */
    fun verify(name: String, idCard: String, listener: () -> Unit) =
        api("user", "verify").add("name", name).add("idcard", idCard).send<String> { listener() }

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
