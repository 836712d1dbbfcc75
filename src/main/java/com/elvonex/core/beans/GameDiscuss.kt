package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A discussion post of a game; one without an id is the page's header row. */
data class GameDiscuss(
    var id: String = "",
    var user_name: String = "",
    var content: String = "",
    var zan: Int = 0,
    var time: String = ""
) : MultiItemEntity {
    override val itemType: Int get() = if (id.isEmpty()) 0 else 1
}
