/*
 * Holds app-wide settings as properties, each delegated to an MMKVUtils instance built from a
 * string key and a default value that also fixes the property's type. Most properties are var and
 * so can be read and assigned; downloadDir is val and can only be read.
 */
package com.elvonex.core.dao

import com.elvonex.core.CoreApplication
import com.elvonex.core.MMKVUtils

object MMKVConsts {

    var ifUse by MMKVUtils("0", 0)//是否使用过，新手指导显示
    /**
     * The default is computed when MMKVConsts is first initialized, so CoreApplication.instance
     * must be usable by then; toString on the nullable path turns a missing directory into the
     * text "null" instead of a Kotlin null.
     */
    val downloadDir by MMKVUtils("1", CoreApplication.instance.getExternalFilesDir(GlobalKeys.FILE_DIR)?.path.toString())//文件位置
    var selectDownloadNumber by MMKVUtils("2", 1)//下载同时下载数
    var username by MMKVUtils("3", "")
    var password by MMKVUtils("4", "")
    var uid by MMKVUtils("5", "")
    var sub by MMKVUtils("6", "")
    var index by MMKVUtils("7", "")
    /**
     * Keys are mostly numeric strings, but this one and oaid use names, and "13", "15" and "16"
     * are skipped.
     */
    var quanzi by MMKVUtils("quanzi", "")
    var config by MMKVUtils("8", 65415)
    var gid by MMKVUtils("9", "")
    var statusBarColor by MMKVUtils("10", 1)
    var selectNetwork by MMKVUtils("11", false)
    var selectDeleteFile by MMKVUtils("12", false)
    var surePact by MMKVUtils("14", false)//隐私协议是否同意
    var oneKeyLogin by MMKVUtils("17", false)//是否要显示一键登录
    var videoHidden by MMKVUtils("18", true)//播放的时候同时隐藏弹幕和控制栏
    var meIsLight by MMKVUtils("19", false)//我的页面的顶部背景是否用白色
    var showDanmuku by MMKVUtils("20", true)//显示弹幕
    var receiveNotice by MMKVUtils("21", true)//接受通知
    var notificationBarNotice by MMKVUtils("22", true)//通知栏通知
    var pointNotice by MMKVUtils("23", true)//积分变化通知
    var autoUpdate by MMKVUtils("24", true)//自动更新
    var saveTraffic by MMKVUtils("25", false)//省流模式
    var gameNotice by MMKVUtils("26", false)//开服通知
    var giftNotice by MMKVUtils("27", false)//礼包通知
    var signNotice by MMKVUtils("28", false)//签到提醒
    var qqLogin by MMKVUtils("29", false)
    var wxLogin by MMKVUtils("30", false)
    var giftSearch by MMKVUtils("31", "")
    var author by MMKVUtils("32", "fjoqIKwuf1gdcWSyro2h_Q")
    var hasUrl by MMKVUtils("33", false)
    var shareDate by MMKVUtils("34", "")
    var language by MMKVUtils("35", "0")
    var languageConfig by MMKVUtils("36", "0")
    var personalRecommend by MMKVUtils("37", true)//个性化推荐
    var oaid by MMKVUtils("oaid", "")
}
