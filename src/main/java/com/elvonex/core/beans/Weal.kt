package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of the welfare page: tiles (types 0 and 1), the banner (2) or an activity (3, as the server sends them). */
data class WealDoing(
    var nav: ArrayList<Nav> = arrayListOf(),
    var type: Int = 3,
    var id: String = "",
    var title: String? = null,
    var time: String? = null,
    var image: String? = null
) : MultiItemEntity {
    override val itemType: Int get() = type
}

/** The welfare page's top tiles and function grid. */
data class WealFunction(var topdata: ArrayList<Nav> = arrayListOf(), var data: ArrayList<Nav> = arrayListOf())

/** The sign-in calendar of this month and the user's standing. */
data class SignV3(var top: Top = Top(), var my: My = My(), var month: Int = 1, var year: Int = 2026, var list: ArrayList<Data> = arrayListOf()) {
    data class Top(var money: String = "0", var title1: String = "", var title2: String = "")
    data class My(var charge_points: String = "0", var serial: Int = 0, var huiyuan: Int = 0, var bu_num: Int = 0)
    /** Day [t] of the month; sign "1" when signed; [time] is its date. */
    data class Data(var t: Int = 0, var sign: String = "0", var time: String = "")
}

/** A game's coupons. */
data class CouponGame(var gid: String = "", var name: String = "", var icon: String = "", var list: ArrayList<Coupon> = arrayListOf())

/** A coupon: [money] off from [condition] spent. */
data class Coupon(var id: String = "", var money: String = "", var condition: String = "", var name: String = "")

/** The user's invite: the code, its link, and the rules. Not a data class: its receiver lambda calls the clipboard's copy. */
class Share {
    var invite_code = ""
    var link = ""
    var note = ""
    var num = 0
    var reward = "0"
}

/** A game account on sale; one without an id is the market's header row. */
data class Deal(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var sname: String = "",
    var create_time: String = "",
    var money: String = "",
    var pay_money: String = "",
    var content: String = "",
    var imgs: ArrayList<String> = arrayListOf()
) : MultiItemEntity {
    override val itemType: Int get() = if (id.isEmpty()) 0 else 1
}

/** A page of the market, with its featured deals on top. */
data class DealPage(var top: ArrayList<Deal> = arrayListOf(), var list: ArrayList<Deal> = arrayListOf(), var p: Int = 1, var max_p: Int = 1)

/** A row of the invite history: whom, or what was earned, and when. */
data class ShareRecord(var name: String = "", var time: String = "")
