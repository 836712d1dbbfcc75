package com.elvonex.core.beans

/** A function tile: [type] names the screen it opens, else [url] opens in the browser; login 1 asks for a login first. */
data class Nav(var name: String = "", var icon: String = "", var login: Int = 0, var type: String = "", var url: String = "")
