/*
 * Renders a post's media strip. When video is set, position 0 becomes a looping GSY video player
 * whose cover is the first URL in bean. Every other position, or every position when video is null
 * or empty, is an image cell sized by the URL count, using the same rules as Dynamic1Adapter. The
 * player branch sets controls, fullscreen handling and the source on each bind, then starts or
 * pauses playback according to autoPlay.
 */
package com.tellerel.core.adapters

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.setHeight
import com.elvonex.atools.util.setWidth
import com.tellerel.core.R
import com.tellerel.core.utils.SampleCoverVideo
import com.tellerel.core.utils.ViewUtils.dp
import com.tellerel.core.utils.loadImage1
import com.tellerel.core.utils.setVisibility
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

class DynamicAdapter(
    layout: Int,
    var bean: ArrayList<String>?,
    var video: String?,
    var autoPlay: Boolean = false
) : BaseQuickAdapter<String, BaseViewHolder>(layout, bean) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val videoPlayer = helper.getView<SampleCoverVideo>(R.id.videoPlayer)
        val image = helper.getView<ImageView>(R.id.image)
        // Either condition sends the cell down the image path, so only position 0 with a non-empty
        // video gets the player. Each branch shows one of the two views and hides the other.
        if (video.isNullOrEmpty()||helper.position!=0){
            // A null bean counts as 0, so one URL gives 306x151dp, two give 148x95dp, and any
            // other count gives 95x78dp.
            when (bean?.size
                ?: 0) {
                1 -> {
                    image.setHeight(151.dp)
                    image.setWidth(306.dp)
                }
                2 -> {
                    image.setWidth(148.dp)
                    image.setHeight(95.dp)
                }
                else -> {
                    image.setWidth(95.dp)
                    image.setHeight(78.dp)
                }
            }


            videoPlayer.setVisibility(false)
            image.setVisibility(true)
            if (item.contains(" ")) {
                return
            } else {
                image.loadImage1(item)
            }
        }else{
            image.setVisibility(false)
            videoPlayer.setVisibility(true)
            val images = bean

            if (!images.isNullOrEmpty()) {
                if (images.size > 0) {
                    // The cover is built in a new ImageView from images[0], center-cropped with
                    // corners rounded by 15 pixels, and handed to the player as its thumbnail.
                    val iv = ImageView(videoPlayer.context)
                    Glide.with(videoPlayer.context).load(images[0]).apply(
                        RequestOptions().transforms(CenterCrop(), RoundedCorners(15))
                    ).into(iv)
                    videoPlayer.setThumbImageView(iv)
                }
            }
            videoPlayer.setNeedShowWifiTip(false)
            //循环播放
            videoPlayer.setLooping(true)
            //设置触摸显示控制ui的消失时间
            videoPlayer.setDismissControlTime(2000)
            //是否可以滑动播放进度条
            videoPlayer.setIsTouchWiget(true)
            //设置点击封面可播放
            videoPlayer.setThumbPlay(true)
            videoPlayer.backButton.visibility = View.GONE
            videoPlayer.backButton.setOnClickListener {
                GSYVideoManager.backFromWindowFull(videoPlayer.context)
            }
            videoPlayer.fullscreenButton.setOnClickListener {
                videoPlayer.backButton.visibility = View.VISIBLE
                videoPlayer.startWindowFullscreen(videoPlayer.context, false, false)
            }
            videoPlayer.startButton.setOnClickListener {
                // Tapping start acts by the player's state: playing pauses, paused resumes without
                // seeking, and any other state starts playback through startPlayLogic.
                when (videoPlayer.currentState) {
                    GSYVideoView.CURRENT_STATE_PLAYING -> {
                        videoPlayer.onVideoPause()
                    }
                    GSYVideoView.CURRENT_STATE_PAUSE -> {
                        videoPlayer.onVideoResume(false)
                    }
                    else -> {
                        videoPlayer.startPlayLogic()

                    }
                }
            }
            videoPlayer.setLockLand(true)
            videoPlayer.setAutoFullWithSize(false)
            videoPlayer.setShowFullAnimation(true)
            videoPlayer.backButton.visibility = View.GONE
            videoPlayer.fullscreenButton.setOnClickListener {
                orientationUtils?.resolveByClick()
                videoPlayer.startWindowFullscreen(videoPlayer.context, true, true)

            }
            // The anonymous object adds no overrides, so it behaves as a plain
            // DynamicVideoAllCallBack built around this player.
            videoPlayer.setVideoAllCallBack(object : DynamicVideoAllCallBack(videoPlayer) {


            })
            // The source is set after every listener and option above, with the second argument
            // true and an empty title.
            videoPlayer.setUp(video, true, "")
            // autoPlay decides whether the video starts as soon as it binds or stays paused.
            if (autoPlay) {
                videoPlayer.startPlayLogic()
            } else {
                videoPlayer.onVideoPause()
            }
        }

    }

}
