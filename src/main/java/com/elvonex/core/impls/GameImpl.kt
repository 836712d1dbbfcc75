package com.elvonex.core.impls

import com.elvonex.core.beans.GameBottomDetail
import com.elvonex.core.beans.GameDetail
import com.elvonex.core.beans.Pinglun
import com.elvonex.core.beans.Sort
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.api
import com.elvonex.core.requests.send

/** Calls about the game in MMKVConsts.gid. */
object GameImpl {
    fun gameDetailTab(listener: ResultListener) =
        api("game", "detail").add("gid", MMKVConsts.gid).send<GameDetail>({ listener.error(it) }) { listener.success(it) }

    fun gameDetailTab1(listener: ResultListener) =
        api("game", "detail1").add("gid", MMKVConsts.gid).send<GameBottomDetail>({ listener.error(it) }) { listener.success(it) }

    /** The game's comments, or null when they can't be had. */
    fun getPingLun(listener: (ArrayList<Pinglun>?) -> Unit) =
        api("game", "pinglun").add("gid", MMKVConsts.gid).send<ArrayList<Pinglun>>({ listener(null) }) { listener(it) }

    /** Likes a comment, or takes the like back. */
    fun pingLunZan(id: String, listener: () -> Unit) = api("game", "pinglunzan").add("id", id).send<String> { listener() }

    /** All replies to a comment. */
    fun replies(id: String, listener: (ArrayList<Pinglun>) -> Unit) = api("game", "replies").add("id", id).send(done = listener)

    fun reply(id: String, content: String, listener: () -> Unit) =
        api("game", "reply").add("id", id).add("content", content).send<String> { listener() }

    /** The categories of the game ranks. */
    fun sort(listener: ResultListener) = api("game", "sort").send<ArrayList<Sort>>({ listener.error(it) }) { listener.success(it) }

    /** Claims a code of the gift; success gets the code. */
    fun getGift(id: String, listener: ResultListener) =
        api("game", "getgift").add("id", id).send<String>({ listener.error(it) }) { listener.success(it) }
}
