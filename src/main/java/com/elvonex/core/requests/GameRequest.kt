package com.elvonex.core.requests

import com.elvonex.core.beans.GameDiscuss
import com.elvonex.core.beans.GameGift
import com.elvonex.core.beans.Page

object GameRequest {
    fun gameDiscuss(gid: String, page: Int, listener: (Int, Int, ArrayList<GameDiscuss>) -> Unit) =
        api("game", "discuss").add("gid", gid).add("page", page).send<Page<GameDiscuss>> { listener(it.p, it.max_p, it.data) }

    fun gameGift(gid: String, listener: GameGift.() -> Unit) = api("game", "gifts").add("gid", gid).send<GameGift> { it.listener() }
}
