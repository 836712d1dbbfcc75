package com.elvonex.core.beans

/** The user centre: the user, the VIP levels, their circles, their games and the function tiles. */
data class UserCenter(
    var user: User = User(),
    var config: Config = Config(),
    var quanzi: Quanzi = Quanzi(),
    var mygame: MyGame = MyGame(),
    var nav: ArrayList<Nav> = arrayListOf()
) {
    data class User(
        var user_name: String = "",
        var face: String = "",
        var coupon: String = "0",
        var point: String = "0",
        var yuyue: String = "0",
        var coin: String = "0",
        var is_qiandao: Int = 0,
        var vip: Int = 0,
        var head_frame: String? = null,
        var color: ArrayList<String>? = null
    )

    /** VIP: [huiyuan] names the offer (blank: none), [exp] of [last_exp] points to the next level. */
    data class Config(
        var huiyuan: String = "",
        var huiyuan_url: String = "",
        var exp: String = "0",
        var last_exp: String = "1",
        var vip: String = "",
        var last_vip: String = ""
    )

    data class Quanzi(var icon: String = "", var lists: ArrayList<QuanziList> = arrayListOf())
    data class QuanziList(var id: String = "", var name: String = "", var icon: String = "")
    data class MyGame(var icon: String = "", var lists: ArrayList<Lists> = arrayListOf())
    data class Lists(var name: String = "", var list: ArrayList<Game1> = arrayListOf())
}
