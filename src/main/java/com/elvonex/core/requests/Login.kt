/*
 * Logs in through a form POST signed over the user name and password, stores the returned uid,
 * then calls the listener. A refusal, or a network failure turned into a default Code with code 0,
 * toasts the message instead.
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

suspend fun login(userName: String, password: String, listener: () -> Unit) {
    val result = RxHttp.postForm(GlobalConsts.LOGIN)
        .add("user_name", userName)
        .add("passwd", password)
        .add("t", time)
        .add("sign", httpSign(userName, password))
        .add("member_id", MMKVConsts.sub)
        .add("language", MMKVConsts.language)
        .toClass<Code<String>>()
        .onErrorReturn { Code() }
        .await()
    if (result.code == 1) {
        // A success without data keeps the old uid but still runs the listener.
        result.data?.let { MMKVConsts.uid = it }
        listener.invoke()
    } else {
        toast(result.message)
    }
}
