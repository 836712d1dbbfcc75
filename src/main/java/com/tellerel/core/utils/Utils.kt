/*
 * Small helpers shared by the screens: forwards to the core module's toast, signing and time, view
 * and image helpers, and the start of activities through Anko. Login gating rests on a non-empty
 * stored uid: startLogin opens the login screen when there is none and tells the caller whether to
 * go on. navClickByLogin builds on that and on navPages to route a function tile to a screen or to
 * the browser. reviewImages shows a list of image urls full screen in a paged dialog.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.elvonex.core.CoreApplication
import com.elvonex.core.beans.Nav
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.GiftActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.SearchActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.activities.ShareActivity
import com.tellerel.core.activities.TaskCenterActivity
import com.tellerel.core.activities.deal.DealActivity
import com.tellerel.core.activities.v3.CouponActivity
import com.tellerel.core.activities.v3.SignActivity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.utils.ViewUtils.dp
import org.jetbrains.anko.internals.AnkoInternals

fun toast(msg: String) = com.elvonex.core.toast(msg)

/**
 * Both toast functions compile to a static toast(String), so this one needs its own JVM name.
 */
@JvmName("toastText")
fun String.toast() = com.elvonex.core.toast(this)

fun httpSign(uid: String) = com.elvonex.core.httpSign(uid)

fun getTime() = com.elvonex.core.time

/**
 * Uses the application instance, so it needs no Activity; the clip label is "text".
 */
fun copy(text: String) {
    val clipboard = CoreApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
}

/**
 * The fragment isn't used; the density comes from the application through ViewUtils.dp.
 */
fun Fragment.dip(value: Int) = value.dp

fun dip(context: Context, value: Int) = ViewUtils.getPx(context, value)

fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The extension above already compiles to setVisibility(View, boolean), so this overload takes
 * another JVM name.
 */
@JvmName("setViewVisibility")
fun setVisibility(view: View, visible: Boolean) = view.setVisibility(visible)

fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url).into(this)
}

/**
 * Glide is tied to the given context's lifecycle rather than the view's own context.
 */
fun ImageView.loadImage(context: Context, url: String?) {
    Glide.with(context).load(url).into(this)
}

/** Loads a media thumbnail: centre-cropped with rounded corners. */
fun ImageView.loadImage1(url: String) {
    // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped picture; 8 dp
    // is turned to pixels by the application's density.
    Glide.with(context).load(url).apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(8.dp))).into(this)
}

/**
 * An empty uid means logged out; the tests log out by setting it to "".
 */
fun checkLogin() = MMKVConsts.uid.isNotEmpty()

/** True when logged in; otherwise opens the login screen and returns false. */
fun Context.startLogin(): Boolean {
    // startActivity returns at once, so checkLogin is read again: when the login screen had to
    // open, the result is still false and the caller drops the action.
    if (!checkLogin()) internalStartActivity(this, LoginActivity::class.java, emptyArray())
    return checkLogin()
}

@JvmName("startLoginFrom")
fun startLogin(context: Context) = context.startLogin()

fun Fragment.startLogin() = requireContext().startLogin()

/**
 * Differs from the other startLoginFrom only in parameter type, and keeps clear of
 * Context.startLogin, which compiles to startLogin(Context).
 */
@JvmName("startLoginFrom")
fun startLogin(fragment: Fragment) = fragment.requireContext().startLogin()

fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
    AnkoInternals.internalStartActivity(ctx, activity, params)

/**
 * The reified form for Kotlin callers; both forms hand the pairs to Anko, which puts them into the
 * Intent's extras.
 */
inline fun <reified T : Activity> Context.internalStartActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

/** Routes a function tile: a login first where the tile asks for it, then its page, else its link in the browser. */
fun navClickByLogin(context: Context, nav: Nav) {
    // A tile with login 1 goes no further until someone is logged in.
    if (nav.login == 1 && !context.startLogin()) return
    val page = navPages[nav.type]
    // A type missing from navPages opens BrowserActivity with the tile's name as title and its url
    // as link.
    if (page != null) internalStartActivity(context, page, emptyArray())
    else internalStartActivity(context, BrowserActivity::class.java, arrayOf(GlobalKeys.TITLE to nav.name, GlobalKeys.LINK to nav.url))
}

/** The screens that a tile's type names; any other type opens its url. */
val navPages = mapOf<String, Class<out Activity>>(
    "rank" to RankActivity::class.java,
    "server" to ServerActivity::class.java,
    "gift" to GiftActivity::class.java,
    "search" to SearchActivity::class.java,
    "sign" to SignActivity::class.java,
    "coupon" to CouponActivity::class.java,
    "share" to ShareActivity::class.java,
    "deal" to DealActivity::class.java,
    "task" to TaskCenterActivity::class.java
)

/** A full-screen viewer of the images, paged, opened at [position]. */
fun Context.reviewImages(images: List<String>?, position: Int) {
    // A null or empty list opens nothing.
    if (images.isNullOrEmpty()) return
    val pager = ViewPager2(this)
    pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
            // ViewPager2 requires each page to fill it, hence MATCH_PARENT on the page view built
            // here in code.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder.itemView as ImageView).loadImage(images[position])

        override fun getItemCount() = images.size
    }
    // Set after the adapter so the position exists; false jumps there without animation.
    pager.setCurrentItem(position, false)
    // The full-screen no-title theme gives the pager the whole screen inside a plain Dialog.
    Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(pager) }.show()
}

fun Fragment.reviewImages(images: List<String>?, position: Int) = requireContext().reviewImages(images, position)

@JvmName("reviewImagesOf")
fun reviewImages(fragment: Fragment, images: List<String>?, position: Int) = fragment.reviewImages(images, position)

/** Opens a game's page, for the game [gid]. */
fun startGameDetailActivity(context: Context, gid: String) =
    internalStartActivity(context, GameDetailActivity::class.java, arrayOf("gid" to gid))

/**
 * requireContext throws when the fragment isn't attached.
 */
fun startGameDetailActivity(fragment: Fragment, gid: String) = startGameDetailActivity(fragment.requireContext(), gid)

/**
 * A separate JVM name keeps this extension from clashing with the two-argument function above,
 * which has the same static signature.
 */
@JvmName("startGameDetail")
fun Context.startGameDetailActivity(gid: String) = startGameDetailActivity(this, gid)

/** Runs the text through the colours from left to right; one colour or none leaves it plain. */
fun TextView.setShader(colors: List<String>?) {
    // The gradient runs from x 0 to the view's width at call time, with the colours evenly spaced
    // because positions is null; ["#FF0000", "#0000FF"] gives red at the left and blue at the
    // right. Color.parseColor throws on a string it cannot parse.
    paint.shader = if (colors == null || colors.size < 2) null
    else LinearGradient(0f, 0f, width.toFloat(), 0f, colors.map { Color.parseColor(it) }.toIntArray(), null, Shader.TileMode.CLAMP)
    // With one colour the shader is cleared and the colour becomes the text colour; null or an
    // empty list leaves the text colour as it was.
    if (colors?.size == 1) setTextColor(Color.parseColor(colors[0]))
    // Changing the paint's shader doesn't redraw the view by itself.
    invalidate()
}
