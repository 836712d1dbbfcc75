package com.elvonex.core.beans

/** A game server opening, or opened, at [time]. */
data class Server(var game_id: String = "", var name: String = "", var icon: String = "", var server: String = "", var time: String = "")
