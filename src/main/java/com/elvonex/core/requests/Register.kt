/*
 * Registers an account by phone number with a form POST. On success it saves the returned uid and
 * then calls the listener; on failure it toasts the server message.
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.toast
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

suspend fun register(
    phone: String,
    phoneCode: String,
    password: String,
    sessionid: String,
    code: String,
    share: String,
    listener: () -> Unit
) {
    // There is no onErrorReturn, so a network or parsing error thrown by await reaches the caller
    // and neither the listener nor the toast runs.
    val result = RxHttp.postForm(GlobalConsts.REGBYPHONE)
        .add("phone", phone)
        .add("phoneCode", phoneCode)
        .add("passwd", password)
        .add("sessionid", sessionid)
        .add("code", code)
        .add("invite", share)
        .add("member_id", MMKVConsts.sub)
        .add("language", MMKVConsts.language)
        .toClass<Code<String>>()
        .await()
    if (result.code == 1) {
        // A null data field leaves the uid that was stored before unchanged, but the listener
        // still runs.
        result.data?.let {
            MMKVConsts.uid = it
        }
        listener.invoke()
    } else {
        toast(result.message)
    }
}
