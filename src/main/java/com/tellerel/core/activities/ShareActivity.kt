/*
 * Shows the user's invite code, rules and share link, all loaded once through WealRequest.share,
 * and offers ways to pass the link on. onCreate binds an empty Share so the layout has data at
 * once, then initData attaches the copy, share, save and history click handlers inside the request
 * callback, so they exist only after the data arrives. The callback's receiver supplies note,
 * invite_code and link, and note is kept in mNote for the rules dialog. Sharing goes through the
 * Umeng share board when showShare allows it; otherwise a bottom sheet shows a QR code of the link
 * that can be saved.
 */
package com.tellerel.core.activities

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvonex.atools.util.ADate
import com.elvonex.atools.util.AView
import com.elvonex.core.beans.Share
import com.elvonex.core.requests.WealRequest
import com.tellerel.core.R
import com.tellerel.core.activities.v3.ShareHistoryActivity
import com.tellerel.core.databinding.ActivityShareBinding
import com.tellerel.core.databinding.ItemShareCodeBinding
import com.tellerel.core.dialog.showDescDialog
import com.tellerel.core.utils.copy
import com.tellerel.core.utils.createQRImage
import com.tellerel.core.utils.getTime
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.saveResource
import com.tellerel.core.utils.showShare
import com.tellerel.core.utils.toast
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import kotlinx.android.synthetic.main.activity_share.*

class ShareActivity : BaseActivity() {
    private lateinit var binding: ActivityShareBinding
    // Set from the loaded Share's note; it stays uninitialized until the request callback runs,
    // which the rules click handler checks with isInitialized.
    lateinit var mNote: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=DataBindingUtil.setContentView(this,R.layout.activity_share)
        AView.setStatusBar(this, false)
        // An empty Share is bound first so data-bound views have an object before the request
        // completes; initData replaces it with the loaded one.
        binding.data= Share()
        initData()
        tvShareRules.setOnClickListener {
            // the rules text is only available once the share data has loaded
            if (::mNote.isInitialized) {
                showDescDialog(this, getString(R.string.activityRules), mNote) {

                }
            }
        }
    }

    private fun initData() {
        // Visibility is set before the request, using the same showShare check that the share
        // click handler repeats later to choose its path.
        if (showShare(this)) {
            btShare.visibility = View.VISIBLE
        } else {
            btShare.visibility = View.GONE
        }
        // The lambda runs with the loaded Share as receiver, so note, invite_code and link below
        // are read from it.
        WealRequest.share {
            mNote = note
            binding.data=this
            val list = arrayListOf<String>()
            // Splits the code into one-character strings so each character gets its own cell, e.g.
            // "A7K2" becomes A, 7, K, 2; an empty code gives an empty list and no cells.
            for (i in 0..invite_code.length - 1) {
                list.add(invite_code.substring(i, i + 1))
            }
            // Both scroll directions are turned off, so the character cells sit in a fixed row
            // that cannot be scrolled.
            rvCode.layoutManager =
                object : LinearLayoutManager(this@ShareActivity, RecyclerView.HORIZONTAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }
            rvCode.adapter = Adapter(R.layout.item_share_code, list)
            tvCopy.setOnClickListener {
                copy(invite_code)
                toast(getString(R.string.copySuccess))
            }
            btShare.setOnClickListener {
                val context=this@ShareActivity
                if (showShare(context)) {
                    val shareboardConfig =ShareBoardConfig()
                    shareboardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
                    shareboardConfig.setCancelButtonBackground(Color.rgb(240, 244, 246))
                    shareboardConfig.setShareboardBackgroundColor(Color.rgb(240, 244, 246))
                    shareboardConfig.setIndicatorVisibility(false)
                    shareboardConfig.setTitleText(getString(R.string.shareGame))

                    val image = UMImage(this@ShareActivity, R.drawable.logo_new)
                    val web = UMWeb(link)
                    web.title = getString(R.string.app_name)//标题
                    web.setThumb(image)  //缩略图
                    web.description = getString(R.string.findGameFun)//描述
                    // Opens the board with the link as a web card carrying the logo thumbnail, app
                    // name title and description; every platform result is reported through
                    // shareListener.
                    ShareAction(this@ShareActivity)
                        .withMedia(web)
                        .setDisplayList(
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE
                        )
                        .setCallback(shareListener)
                        .open(shareboardConfig)

                    // A second share action is opened right after the first, this time with a QR
                    // code image of the same link and the logo as its thumbnail; both use the same
                    // board config and listener.
                    val qrcodeBitmap=createQRImage(link)
                    val image2 = UMImage(context, qrcodeBitmap)//二维码
                    image2.setThumb(image)
                    ShareAction(this@ShareActivity)
                        .withMedia(image2)
                        .setDisplayList(
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE
                        )
                        .setCallback(shareListener)
                        .open(shareboardConfig)
                }else{
                    // Without the share board, the QR code is shown in a bottom sheet instead; the
                    // layout is inflated with no parent because the dialog hosts it.
                    val bitmap=createQRImage(link)
                    val shareView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
                    val ivCode = shareView.findViewById<ImageView>(R.id.img_code)
                    val tvSave = shareView.findViewById<TextView>(R.id.tv_save)
                    ivCode.setImageBitmap(bitmap)
                    tvSave.setOnClickListener {
                        // createQRImage can return null here, and in that case tapping save does
                        // nothing.
                        bitmap?.apply {
                            saveResource(context, this, getTime()){
                                toast(getString(R.string.saveSuccess))
                            }
                        }

                    }
                    val shareDialog = BottomSheetDialog(context)
                    shareDialog.setContentView(shareView)
                    shareDialog.show()
                }
            }
            // A long press saves whatever the QR image view currently shows, by rendering it into
            // its drawing cache, and names the file by the current ADate.stamp.
            ivQrcode.setOnLongClickListener {
                ivQrcode.buildDrawingCache(true)
                val bp = ivQrcode.getDrawingCache(true)
                saveResource(this@ShareActivity, bp, ADate.stamp.toString()) {
                    toast(getString(R.string.saveSuccess))
                }
                // Returning true marks the long press as handled.
                return@setOnLongClickListener true
            }
            btShareHistory.setOnClickListener {
                internalStartActivity(this@ShareActivity, ShareHistoryActivity::class.java, arrayOf())
            }
        }
    }

    // Binds each one-character string to the item layout's data variable; when dataBinding is null
    // the cell is left unbound.
    private inner class Adapter(layoutResId: Int, beans: ArrayList<String>) :
        BaseQuickAdapter<String, BaseDataBindingHolder<ItemShareCodeBinding>>(layoutResId, beans) {
        override fun convert(holder: BaseDataBindingHolder<ItemShareCodeBinding>, item: String) {
            holder.dataBinding?.data=item
        }

    }

    // Used by both share actions; it shows a toast for success, failure and cancel, and does
    // nothing on start.
    private val shareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {

        }

        override fun onResult(platform: SHARE_MEDIA) {

            Toast.makeText(this@ShareActivity, getString(R.string.shareSuccess), Toast.LENGTH_SHORT).show()

        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Toast.makeText(this@ShareActivity, getString(R.string.shareFailed), Toast.LENGTH_SHORT).show()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(this@ShareActivity, getString(R.string.shareCancel), Toast.LENGTH_SHORT).show()

        }
    }
}
