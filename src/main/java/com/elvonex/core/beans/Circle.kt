package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A game card of the circle feed. */
data class DynamicGameBean(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var point: String = "",
    var type: String = "",
    var size: String = "",
    var tuijianzhishu: Float = 0f,
    override var itemType: Int = 0
) : MultiItemEntity

/** A group of the circle, with the link to join it. */
data class QunBean(var name: String = "", var icon: String = "", var url: String = "")

/** A like or post reply: code 10000 done (liked), 20000 undone, with a message. */
data class CodeInfo(var code: Int = 0, var info: String? = null)

/** The comments or replies of a post or comment. */
data class PLList(var data: ArrayList<DynamicBean> = arrayListOf())

/** A tab of the circle or a language; only tabs with status true show. */
data class IndexTop(var name: String = "", var type: Int = 0, var status: Boolean = false)
