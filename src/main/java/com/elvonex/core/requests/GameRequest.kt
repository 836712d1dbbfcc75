/*
 * Game calls to the v3 server. Each builds a signed request with api(), adds its parameters, and
 * passes the reply's data to a listener on the main thread through send. Errors go to send's
 * default, a toast, so a listener runs only on success. Paged calls pass the page's p and max_p
 * before the list.
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.GameDiscuss
import com.elvonex.core.beans.GameGift
import com.elvonex.core.beans.Game1
import com.elvonex.core.beans.GroupChatItem
import com.elvonex.core.beans.GroupChats
import com.elvonex.core.beans.Page
import com.elvonex.core.beans.Sort
import com.elvonex.core.beans.YuYue

object GameRequest {
    fun gameDiscuss(gid: String, page: Int, listener: (Int, Int, ArrayList<GameDiscuss>) -> Unit) =
        api("game", "discuss").add("gid", gid).add("page", page).send<Page<GameDiscuss>> { listener(it.p, it.max_p, it.data) }

    /** A category's games, hottest first (type 0) or newest first. */
    fun rank(sort: String, type: Int, listener: (ArrayList<Game1>) -> Unit) =
        api("game", "rank").add("sort", sort).add("type", type).send(done = listener)

    fun search(keyword: String, listener: (ArrayList<Game1>) -> Unit) = api("game", "search").add("keyword", keyword).send(done = listener)

    /** Coming games to reserve. */
    fun yuyue(listener: (ArrayList<YuYue>) -> Unit) = api("game", "yuyue").send(done = listener)

    /**
     * The reply's data is a String the listener never sees, but a null data still counts as a
     * failure and toasts.
     */
    fun yuyueAdd(id: String, listener: () -> Unit) = api("game", "yuyueadd").add("id", id).send<String> { listener() }

    /** The chat groups of a category of games (0 for all), with the recommended ones. */
    fun groupChat(gameId: Int, page: Int, listener: (Int, Int, ArrayList<GroupChatItem>, ArrayList<GroupChatItem>) -> Unit) =
        api("game", "groupchat").add("sort", gameId).add("page", page).send<GroupChats> { listener(it.p, it.max_p, it.data, it.tuijian) }

    fun sort(listener: (ArrayList<Sort>) -> Unit) = api("game", "sort").send(done = listener)

    /**
     * The listener has GameGift as its receiver, so its body reads name, icon and list directly.
     */
    fun gameGift(gid: String, listener: GameGift.() -> Unit) = api("game", "gifts").add("gid", gid).send<GameGift> { it.listener() }
}
