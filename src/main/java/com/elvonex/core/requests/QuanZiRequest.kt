package com.elvonex.core.requests

import com.elvonex.core.beans.CodeInfo
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.beans.DynamicGameBean
import com.elvonex.core.beans.PLList
import com.elvonex.core.beans.Page
import com.elvonex.core.beans.QunBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.onErrorReturn
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

/** The circle's calls; a listener gets null when the server can't give what was asked. */
object QuanZiRequest {
    fun QuanZiQun(listener: (ArrayList<QunBean>?) -> Unit) = api("quanzi", "qun").send({ listener(null) }, listener)

    /** Page [p] of the feed; its p is the page given. */
    fun getDynamic(p: Int, listener: (Page<DynamicBean>?) -> Unit) = api("quanzi", "dynamic").add("page", p).send({ listener(null) }, listener)

    fun getDynamicGame(listener: (ArrayList<DynamicGameBean>?) -> Unit) = api("quanzi", "game").send({ listener(null) }, listener)

    /** The posts that have a video. */
    fun getVideos(listener: (ArrayList<DynamicBean>?) -> Unit) = api("quanzi", "video").send({ listener(null) }, listener)

    fun getDynamicInfo(id: String, listener: (DynamicBean?) -> Unit) = api("quanzi", "info").add("id", id).send({ listener(null) }, listener)

    /** A post's comments, each with its first replies. */
    fun getDynamicPingLun(id: String, listener: (PLList?) -> Unit) = api("quanzi", "pinglun").add("id", id).send({ listener(null) }, listener)

    /** All replies to a comment. */
    fun getDynamicZiPingLun(id: String, listener: (PLList?) -> Unit) = api("quanzi", "zipinglun").add("id", id).send({ listener(null) }, listener)

    /** Likes a post (type 0) or a comment or reply (type 1), or takes the like back. */
    fun DynamicZan(id: String, type: String = "0", listener: (CodeInfo?) -> Unit) = coded(api("quanzi", "zan").add("id", id).add("type", type), listener)

    /** Comments on post [dynamicId], or replies to its comment [pid], or to that comment's reply [ppid]. */
    fun sendDynamicPingLun(dynamicId: String, pid: String?, ppid: String? = null, content: String, listener: (CodeInfo?) -> Unit) =
        coded(api("quanzi", "send").add("dynamicId", dynamicId).add("pid", pid).add("ppid", ppid).add("content", content), listener)

    /** Writes a new post with image links. */
    fun sendDynamic(content: String, imgs: List<String>, listener: (CodeInfo?) -> Unit) =
        coded(api("quanzi", "post").add("content", content).add("img", imgs.joinToString(",")), listener)

    /** These calls answer {code, info} instead of the usual envelope. */
    private fun coded(call: RxHttp, listener: (CodeInfo?) -> Unit) {
        val reply = call.toClass<CodeInfo?>().onErrorReturn { null }
        GlobalScope.launch(Dispatchers.Main) { listener(reply.await()) }
    }
}
