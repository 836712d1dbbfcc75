/*
 * The reply of the game detail call: name, icon, images and texts.
 */
package com.elvonex.core.beans

data class GameDetail(
    var name: String = "",
    var icon: String = "",
    var imgs: ArrayList<String> = arrayListOf(),
    var fuli_info: String = "",
    var content: String = ""
)
