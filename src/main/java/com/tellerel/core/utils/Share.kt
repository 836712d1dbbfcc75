package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File

/** The QR code of [content] as a bitmap, or null when it can't be encoded. */
fun createQRImage(content: String): Bitmap? = runCatching {
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400)
    Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
        for (x in 0 until width) for (y in 0 until height) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    }
}.getOrNull()

/** Saves the picture as NAME.png among the app's pictures, then calls [onSaved]. */
fun saveResource(context: Context, bitmap: Bitmap, name: String, onSaved: () -> Unit) {
    File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$name.png").outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    onSaved()
}

/** Whether an app to share to (WeChat or QQ) is installed. */
fun showShare(context: Context) = listOf("com.tencent.mm", "com.tencent.mobileqq").any {
    runCatching { context.packageManager.getPackageInfo(it, 0) }.isSuccess
}

/** A click that asks for a login first. */
fun View.onLoginClick(activity: Activity, listener: View.OnClickListener) =
    setOnClickListener { if (activity.startLogin()) listener.onClick(it) }
