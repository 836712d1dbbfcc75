package com.tellerel.core.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The list video player: a cover image that starts the video. */
class SampleCoverVideo(context: Context, attrs: AttributeSet? = null) : StandardGSYVideoPlayer(context, attrs)

/** Sets a list player up: its cover, its url, and its list position as play tag. */
fun setConfig(player: SampleCoverVideo, videoUrl: String?, cover: String?, position: Int) {
    if (cover != null) player.setThumbImageView(ImageView(player.context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        loadImage(cover)
    })
    player.setThumbPlay(true)
    player.setUp(videoUrl, true, "")
    player.playTag = position.toString()
    player.playPosition = position
    player.backButton.visibility = View.GONE
    player.fullscreenButton.setOnClickListener { player.startWindowFullscreen(player.context, false, true) }
}

@JvmName("setConfigOf")
fun SampleCoverVideo.setConfig(videoUrl: String?, cover: String?, position: Int) = setConfig(this, videoUrl, cover, position)
