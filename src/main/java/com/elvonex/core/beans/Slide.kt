/*
 * A home-page slide for a game, in which image and icon may be absent.
 */
package com.elvonex.core.beans

data class Slide(
    var gid: String = "",
    var image: String? = null,
    var icon: String? = null,
    var game_name: String = "",
    var name: String = "",
    var point: String = "",
    var type: String = "",
    var biaoqian: ArrayList<String> = arrayListOf()
)
