/*
 * Holds the second detail call's reply: images with an optional video link, the content, and
 * nested entries of id, name and icon.
 */
package com.elvonex.core.beans

data class GameBottomDetail(
    val imgs: Imgs = Imgs(),
    val content: String = "",
    val cnlike: ArrayList<Cnlike>? = null,
    val fuli: String? = null
) {
    data class Imgs(val imgs: ArrayList<String> = arrayListOf(), val video: Video = Video())
    data class Video(val video_url: String? = null)
    data class Cnlike(val id: String = "", val name: String = "", val icon: String = "")
}
