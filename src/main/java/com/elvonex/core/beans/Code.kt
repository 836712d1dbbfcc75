package com.elvonex.core.beans

/** The server's reply envelope; code 1 is success. */
data class Code<T>(var code: Int = 0, var message: String = "网络错误", var data: T? = null)
