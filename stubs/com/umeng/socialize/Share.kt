// Stand-in for Umeng U-Share (not served here; a share service): a share board that reports to its
// listener that no share app is installed on this machine.
package com.umeng.socialize

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.shareboard.ShareBoardConfig

interface UMShareListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onResult(platform: SHARE_MEDIA)
    fun onError(platform: SHARE_MEDIA, t: Throwable)
    fun onCancel(platform: SHARE_MEDIA)
}

class ShareAction(private val activity: Activity) {
    private var platforms: Array<out SHARE_MEDIA> = emptyArray()
    private var listener: UMShareListener? = null

    fun withMedia(media: Any) = this

    fun setDisplayList(vararg list: SHARE_MEDIA) = apply { platforms = list }

    fun setCallback(listener: UMShareListener) = apply { this.listener = listener }

    fun open(config: ShareBoardConfig) {
        val platform = platforms.firstOrNull() ?: return
        listener?.onStart(platform)
        listener?.onError(platform, IllegalStateException("no share app is installed"))
    }
}
