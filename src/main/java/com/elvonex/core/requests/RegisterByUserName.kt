/*
 * Registers an account by user name with a form POST that also sends device details as headers. On
 * success it saves the returned uid, then calls the listener; on other codes it toasts the
 * message.
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.httpSign
import com.elvonex.core.mac
import com.elvonex.core.phoneBRAND
import com.elvonex.core.system
import com.elvonex.core.systemVersion
import com.elvonex.core.time
import com.elvonex.core.toast
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

suspend fun registerByUserName(
    userName: String,
    password: String,
    code: String,
    listener: () -> Unit
) {
    // The sign is built from the user name and password, not from the uid as in the notice calls.
    // An error thrown by await is not caught and goes to the caller.
    val result = RxHttp.postForm(GlobalConsts.REGBYUSERNAME)
        .add("user_name", userName)
        .add("passwd", password)
        .add("t", time)
        .add("sign", httpSign(userName, password))
        .add("invite", code)
        .add("member_id", MMKVConsts.sub)
        .add("language", MMKVConsts.language)
        .addHeader("mac", mac)
        .addHeader(
            "phone_model", phoneBRAND
        )
        .addHeader("system", system + " " + systemVersion)
        .addHeader("imei", MMKVConsts.oaid)
        .addHeader("deviceType", "android")
        .toClass<Code<String>>()
        .await()
    if (result.code == 1) {
        // The uid is saved before the listener runs, so the listener can already read the new
        // MMKVConsts.uid.
        result.data?.let {
            MMKVConsts.uid = it
        }
        listener.invoke()
    } else {
        toast(result.message)
    }
}
