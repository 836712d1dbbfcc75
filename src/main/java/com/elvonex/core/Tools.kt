/*
 * App-wide helpers: toasts on the Application context, the request signature, and the time and
 * device fields the calls send.
 */
package com.elvonex.core

import android.os.Build
import android.widget.Toast
import elvavik.bjkyzh.star.BuildConfig
import java.security.MessageDigest

/**
 * Needs CoreApplication.onCreate to have run, since it reads the application instance.
 */
fun toast(msg: String) = Toast.makeText(CoreApplication.instance, msg, Toast.LENGTH_SHORT).show()

@JvmName("toastText")
fun String.toast() = toast(this)

/** The request signature: MD5 of the parts in order, followed by the app key. */
fun httpSign(vararg parts: String): String =
    MessageDigest.getInstance("MD5").digest((parts.joinToString("") + BuildConfig.APP_KEY).toByteArray())
        .joinToString("") { "%02x".format(it) }

/**
 * Whole seconds since the epoch, e.g. 1700000000123 ms gives "1700000000".
 */
val time: String get() = (System.currentTimeMillis() / 1000).toString()

val mac: String get() = MacUtils.getMac()

val phoneBRAND: String get() = Build.BRAND

val system: String get() = "Android"

val systemVersion: String get() = Build.VERSION.RELEASE
