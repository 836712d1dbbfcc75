package com.elvonex.core.beans

/** A coming game to reserve. */
data class YuYue(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var time: String = "",
    var biaoqian: ArrayList<String>? = null,
    var is_yuyue: Boolean = false
)
