package com.tellerel.core.adapters

import android.view.View
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.tellerel.core.utils.SampleCoverVideo

/** Rotation helper of the player in full screen, when one is in use. */
var orientationUtils: OrientationUtils? = null

/** Hides the player's back button again when it leaves full screen. */
open class DynamicVideoAllCallBack(private val player: SampleCoverVideo) : GSYSampleCallBack() {
    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
        player.backButton.visibility = View.GONE
    }
}
