/*
 * Marks one notice read with the same signed GET parameters as noticeDelete. It calls the listener
 * only when the response code is 1 and otherwise toasts the message.
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.httpSign
import com.elvonex.core.time
import com.elvonex.core.toast
import rxhttp.onErrorReturn
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

suspend fun noticeRead(id: Int, listener: () -> Unit) {
    // onErrorReturn turns network or parse errors into a default Code, so await does not throw
    // here.
    val code = RxHttp.get(GlobalConsts.NOTICEREAD)
        .add("uid", MMKVConsts.uid)
        .add("t", time)
        .add("id", id)
        .add("sign", httpSign(MMKVConsts.uid))
        .add("Version", "3.0")
        .add("member_id", MMKVConsts.sub)
        .add("language", MMKVConsts.language)
        .toClass<Code<String>>()
        .onErrorReturn { Code() }
        .await()
    if (code.code == 1) {
        listener.invoke()
    } else {
        toast(code.message)
    }
}
