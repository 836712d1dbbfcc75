package com.elvonex.core.listeners

/** A call's outcome; each caller overrides the forms it needs. */
interface ResultListener {
    fun success() {}
    fun success(bean: Any) {}
    fun success(beans: Any, p: Int, m: Int) {}
    fun error(error: String) {}
}
