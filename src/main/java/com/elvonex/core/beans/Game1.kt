package com.elvonex.core.beans

/** A game in a list. */
data class Game1(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var image: String? = null,
    var video: String? = null,
    var point: String = "",
    var type: String = "",
    var size: String = "",
    var zhekou: String? = null,
    val biaoqian: ArrayList<String>? = null
)
