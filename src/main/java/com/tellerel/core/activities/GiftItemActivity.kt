/*
 * Shows the gift packs of one game. It reads a game id from the launching intent, asks GameRequest
 * for that game's gift data, and fills the header views and a RecyclerView from the result. The
 * loaded icon is kept in a field that the list adapter reads when binding rows, so the rows show
 * the game's icon. A row's button fetches a gift code through GameImpl and shows it in an alert
 * that can copy it to the clipboard.
 */
package com.tellerel.core.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.AView
import com.elvonex.core.beans.GameGift
import com.elvonex.core.beans.Gift
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemGiftDetailBinding
import com.tellerel.core.uis.alert
import com.tellerel.core.utils.loadImage
import com.tellerel.core.utils.startGameDetailActivity
import com.tellerel.core.utils.toast
import com.makeramen.roundedimageview.RoundedImageView

class GiftItemActivity : BaseActivity() {

    /**
     * Falls back to an empty string when the "gid" extra is missing, and that value is still sent
     * to the request.
     */
    private var gid =""
    private var icon = ""
    private val beans = arrayListOf<Gift>()
    /**
     * The adapter holds this same beans list, so changing beans and notifying the adapter is
     * enough to refresh the rows.
     */
    private val adapter = Adapter(R.layout.item_gift_detail,beans)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_giftitem)
        AView.setStatusBar(this, false)
        gid = intent.getStringExtra("gid")?:""
        initData()
    }

    private fun initData() {
        val close:ImageView = findViewById(R.id.close)
        close.setOnClickListener {
            finish()
        }
        val rvList:RecyclerView = findViewById(R.id.rvList)
        rvList.adapter = adapter
        // The callback runs with the loaded GameGift as receiver
        GameRequest.gameGift(gid){
            findViewById<TextView>(R.id.tvTitle).text = name
            findViewById<TextView>(R.id.tvName).text = name

            // Inside this block, icon resolves to the receiver's icon, not to the activity field.
            findViewById<RoundedImageView>(R.id.ivIcon).loadImage(this@GiftItemActivity,icon)
            // Copies the icon into the field before notifyDataSetChanged, so rows rebound
            // afterwards load this icon.
            this@GiftItemActivity.icon = icon
            findViewById<TextView>(R.id.tvGameType).text = "${point}  ${type}"

            val bt:Button = findViewById(R.id.btDetail)
            bt.setOnClickListener {
                this@GiftItemActivity.startGameDetailActivity(this@GiftItemActivity.gid)
            }

            // Clearing first keeps a repeated callback from appending duplicate gifts.
            beans.clear()
            beans.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Declared inner so convert can read the icon field and call getString and toast on the
     * activity.
     */
    inner class Adapter(layout:Int,beans: ArrayList<Gift>) :BaseQuickAdapter<Gift,BaseDataBindingHolder<ItemGiftDetailBinding>>(layout,beans),LoadMoreModule{
        override fun convert(holder: BaseDataBindingHolder<ItemGiftDetailBinding>, item: Gift) {
            val dataBinding = holder.dataBinding
            // When the holder has no binding, the row is left unfilled.
            if (dataBinding!=null){
                dataBinding.data = item
                dataBinding.ivIcon.loadImage(this@GiftItemActivity,icon)
                // For example, a bfb of 35 shows the surplus text followed by " 35%".
                dataBinding.tvSy.text = "${getString(R.string.surplus)} ${item.bfb}%"
                dataBinding.btGet.setOnClickListener {
                    GameImpl.getGift(item.id,object :ResultListener{
                        override fun success(bean: Any) {
                            // The success result is cast to String and shown as the code. The copy
                            // action puts it on the clipboard, and the other action does nothing.
                            alert(context,getString(R.string.giftCode),bean as String, getString(R.string.copy),null,{
                                val clip = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                //创建ClipData对象
                                //第一个参数只是一个标记，随便传入。
                                //第二个参数是要复制到剪贴板的文本。
                                val clipData = ClipData.newPlainText("data", bean)
                                //传入clipData对象.
                                clip.setPrimaryClip(clipData)
                                toast(getString(R.string.copyGiftCode))
                            }, {})
                        }

                        override fun error(error: String) {
                            // A failure message from GameImpl is shown as a toast.
                            toast(error)
                        }
                    })
                }
            }
        }
    }

}
