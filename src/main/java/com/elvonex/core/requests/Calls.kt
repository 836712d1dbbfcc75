package com.elvonex.core.requests

import com.elvonex.core.base.Base
import com.elvonex.core.beans.Code
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.httpSign
import com.elvonex.core.time
import com.elvonex.core.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.onErrorReturn
import com.alibaba.fastjson.TypeReference
import rxhttp.Await
import rxhttp.wrapper.param.RxHttp

/** A call of the v3 server, signed for the logged-in user. */
fun api(ct: String, ac: String): RxHttp = RxHttp.get("${Base.BASEURLV3}/?ct=$ct&ac=$ac")
    .add("uid", MMKVConsts.uid)
    .add("t", time)
    .add("sign", httpSign(MMKVConsts.uid))
    .add("member_id", MMKVConsts.sub)
    .add("language", MMKVConsts.language)

/** Sends the call and hands its data to [done] on the main thread; a refusal or a failure goes to [error]. */
inline fun <reified T> RxHttp.send(crossinline error: (String) -> Unit = { toast(it) }, crossinline done: (T) -> Unit) {
    // the type is written here: a TypeReference made in toClass would lose T one inline level down
    val reply = Await<Code<T>>(this, object : TypeReference<Code<T>>() {}.type).onErrorReturn { Code() }
    GlobalScope.launch(Dispatchers.Main) {
        val code = reply.await()
        val data = code.data
        if (code.code == 1 && data != null) done(data) else error(code.message)
    }
}
