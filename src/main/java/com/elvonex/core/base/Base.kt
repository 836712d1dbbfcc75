package com.elvonex.core.base

/** The server: the system property app.server, else the backend replacement on this machine. */
object Base {
    private val SERVER = System.getProperty("app.server") ?: "http://127.0.0.1:8321"
    val BASEURL = "$SERVER/"
    val BASEURLV3 = "$SERVER/v3"
}
