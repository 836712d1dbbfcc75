package com.elvonex.core.beans

/** A gift of a game; [bfb] is the percentage of its codes left. */
data class Gift(var id: String = "", var name: String = "", var content: String = "", var bfb: Int = 0)

/** A game's gifts. */
data class GameGift(
    var name: String = "",
    var icon: String = "",
    var point: String = "",
    var type: String = "",
    var list: ArrayList<Gift> = arrayListOf()
)

/** A game in the gift centre. */
data class Game(var gameId: String = "", var name: String = "", var icon: String = "", var gifts: Int = 0)
