/*
 * Shows a one-off promotional image dialog over an Activity once AppImpl.getMainDialog hands back
 * its info, and opens CouponActivity when the image is tapped. The three file-level fields are
 * shared between showMainView and the click handlers built in getMainDialogView. showDialog is
 * only ever set to true here, so at most one dialog is built while the process lives. mainDialog
 * is the dialog those handlers dismiss.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import com.tellerel.core.activities.v3.CouponActivity
import com.tellerel.core.current.AppImpl
import com.tellerel.core.current.MainDialogInfo
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.loadImage
import java.text.SimpleDateFormat
import java.util.Date
import org.jetbrains.anko.sdk27.coroutines.onClick

private var mainDialogInfo: MainDialogInfo? = null
private var showDialog: Boolean = false
private var mainDialog: AlertDialog? = null
fun Activity.showMainView() {
    AppImpl.getMainDialog {
        // A null result also returns here, because it?.status is then null and so differs from
        // "1"; past this check it is non-null.
        if (it?.status != "1") {
            return@getMainDialog
        }
        // Type "1" shows the dialog whenever none has been built yet; any other type is also gated
        // by isTodayFirstStartApp.
        if (it.type == "1") {
            mainDialogInfo = it
            if (!showDialog) {
                showDialog = true
                mainDialog =
                    AlertDialog.Builder(this, R.style.kyzhGuestLoginDialog)
                        .setView(getMainDialogView(mainDialogInfo))
                        .setCancelable(false)
                        .create()
                val window = mainDialog!!.window
                // The transparent background and the screen-wide width are set on the window
                // before show(), so the layout's own image fills the dialog edge to edge.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                var lp: WindowManager.LayoutParams? = window?.attributes
                window?.setGravity(Gravity.CENTER)
                lp?.width = resources.displayMetrics.widthPixels

                window?.attributes = lp
                mainDialog?.show()
            }
        } else {
            if (!showDialog) {
                // The flag is set before the date check, so if today is not the first start, this
                // call and every later call in the process, type "1" included, shows nothing.
                showDialog = true
                if (isTodayFirstStartApp(this)) {
                    mainDialogInfo = it
                    mainDialog =
                        AlertDialog.Builder(this, R.style.kyzhGuestLoginDialog)
                            .setView(getMainDialogView(mainDialogInfo))
                            .setCancelable(false)
                            .create()
                    val window = mainDialog!!.window
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    var lp: WindowManager.LayoutParams? = window?.attributes
                    window?.setGravity(Gravity.CENTER)
                    lp?.width = resources.displayMetrics.widthPixels
                    window?.attributes = lp
                    mainDialog?.show()
                }
            }
        }
    }
}

/**
 * Returns true at most once per calendar day: it compares the date stored in preferences with
 * today's yyyy-MM-dd string and, when they differ, writes today back with a synchronous commit. A
 * second call on the same day finds equal strings and returns false, so calling this has a side
 * effect. With nothing stored, the fixed default is compared instead, so a fresh install returns
 * true unless today matches that default.
 */
fun isTodayFirstStartApp(context: Context): Boolean {
    try {
        //保存日期
        val sp = context.getSharedPreferences("TODAY_FIRST_START_APP", Context.MODE_PRIVATE)
        val afterTime = sp.getString("startAppTime", "2020-01-08")
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val currentTime = sdf.format(Date())
        //现在的时间是空（不是第一次）
        if (TextUtils.isEmpty(currentTime)) {
            return false
        }

        if (TextUtils.isEmpty(afterTime)) {
            return false
        }

        //不相等是第一次
        return if (afterTime != currentTime) {
            sp.edit().putString("startAppTime", currentTime).commit()
            true
        } else {
            false
        }
    } catch (e: Exception) {
        // Any exception while reading preferences or formatting the date counts as a first start.
        return true
    }
}
/**
 * Inflates dialog_main, loads mainDialogInfo?.image into the image view (the value may be null)
 * and sets the close icon from resources.
 */
private fun Activity.getMainDialogView(
    mainDialogInfo: MainDialogInfo?
): View {
    val view: View = View.inflate(this, R.layout.dialog_main, null)
    val img = view.findViewById<ImageView>(R.id.img)
    val close = view.findViewById<ImageView>(R.id.close)
    img.loadImage(mainDialogInfo?.image)
    close.setImageResource(R.drawable.main_dialog_close)
    // Both handlers read mainDialog at click time, which reaches the dialog assigned after this
    // view was built.
    close.onClick { mainDialog?.dismiss() }
    img.onClick {
        mainDialog?.dismiss()
        // The dialog is dismissed before CouponActivity is started with an empty extras array.
        internalStartActivity(this@getMainDialogView, CouponActivity::class.java, emptyArray())
    }
    return view
}
