package com.elvonex.core.beans

/** A category of games. */
data class Sort(var id: String = "", var name: String = "")
