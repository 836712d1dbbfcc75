/*
 * Fetches the account's security details as SafetyV3 with a signed GET and passes them to the
 * listener.
 */
package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.beans.SafetyV3
import com.elvonex.core.base.Base
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.httpSign
import com.elvonex.core.time
import com.elvonex.core.toast
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

suspend fun safety(listener: (SafetyV3) -> Unit) {
    val code = RxHttp.get("${Base.BASEURLV3}/?ct=app&ac=anquan")
        .add("uid", MMKVConsts.uid)
        .add("t", time)
        .add("member_id", MMKVConsts.sub)
        .add("sign", httpSign(MMKVConsts.uid))
        .add("language", MMKVConsts.language)
        .toClass<Code<SafetyV3>>()
        .await()
    // The listener runs only when the code is 1 and data is not null; a success with null data
    // does nothing at all, not even a toast.
    if (code.code == 1) {
        code.data?.let {
            listener.invoke(it)
        }
    } else toast(code.message)
}
