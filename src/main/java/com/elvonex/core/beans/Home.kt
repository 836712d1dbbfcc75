package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A function tile of the home page; its fields are those of a [Nav]. */
data class GongNeng(var name: String = "", var icon: String = "", var login: Int = 0, var type: String = "", var url: String = "")

/** A category of games. */
data class Fenlei(var id: String = "", var name: String = "", var icon: String = "")

/** An official pick, with its recommendation grade out of five. */
data class Guanfangtuijian(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var point: String = "",
    var type: String = "",
    var size: String = "",
    var tuijianzhishu: Float = 0f
)

/** A game shown alone on the home page. */
data class TuijianOther(
    var gid: String = "",
    var name: String = "",
    var icon: String = "",
    var image: String = "",
    var point: String = "",
    var type: String = "",
    var biaoqian: ArrayList<String> = arrayListOf()
)

/** The home feed: its slides, functions, picks, and the games of each category. */
data class HomeRecom(
    var slide: ArrayList<Slide> = arrayListOf(),
    var gongneng: ArrayList<GongNeng> = arrayListOf(),
    var tuijian: ArrayList<Game1> = arrayListOf(),
    var fenlei: ArrayList<Fenlei> = arrayListOf(),
    var game: ArrayList<ArrayList<Game1>> = arrayListOf(),
    var guanfangtuijian: ArrayList<Guanfangtuijian> = arrayListOf()
)

/** A row of the home feed; [itemType] says which of its parts it shows. */
data class HomeV3MultiItem(
    override val itemType: Int = 0,
    val slide: ArrayList<Slide> = arrayListOf(),
    val gongneng: ArrayList<GongNeng> = arrayListOf(),
    val tuijian: ArrayList<Game1> = arrayListOf(),
    val guanfangtuijian: ArrayList<Guanfangtuijian> = arrayListOf(),
    val fenlei: ArrayList<Fenlei> = arrayListOf(),
    val fenlei1: Fenlei = Fenlei(),
    val tuijianOther: TuijianOther = TuijianOther(),
    val gameTop: String = "",
    val game1: ArrayList<Game1> = arrayListOf()
) : MultiItemEntity

/** A news page of the find tab. */
data class News(var id: String = "", var title: String = "", var image: String = "", var time: String = "")

/** A tab with its icon. */
data class Tab(val image: Int, val text: String)

/** A chat group players can join. */
data class GroupChatItem(var name: String = "", var icon: String = "", var num: Int = 0, var content: String = "")

/** A page of chat groups, with the recommended ones. */
data class GroupChats(
    var p: Int = 1,
    var max_p: Int = 1,
    var data: ArrayList<GroupChatItem> = arrayListOf(),
    var tuijian: ArrayList<GroupChatItem> = arrayListOf()
)
