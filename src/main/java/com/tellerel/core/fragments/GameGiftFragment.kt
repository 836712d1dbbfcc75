/*
 * Lists the gift packs of the current game (MMKVConsts.gid) and lets the user claim one.
 * onActivityCreated styles the list, attaches the adapter and requests the gifts once, replacing
 * beans in the callback. Each row's claim button calls GameImpl.getGift, shows the returned code
 * in an alert and copies it to the clipboard when the copy action is chosen. The fragment expects
 * to be hosted by GameDetailActivity, whose gameIcon is shown on the rows.
 */
package com.tellerel.core.fragments

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.atools.util.setMargins
import com.elvonex.core.beans.Gift
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.databinding.ItemGiftDetailBinding
import com.tellerel.core.uis.alert
import com.tellerel.core.utils.dip
import com.tellerel.core.utils.loadImage
import com.tellerel.core.utils.toast
import kotlinx.android.synthetic.main.recyclerview.*

class GameGiftFragment : BaseFragment() {
    // Assigned in onCreateView, so it must not be read before the view exists; the layout manager,
    // the alert and the clipboard lookup use it.
    lateinit var context: Activity
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context = requireActivity()
        return inflater.inflate(R.layout.recyclerview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // Sets a 20dp margin on the left, top and right, and no bottom margin, so the list runs to
        // the bottom edge.
        recyclerView.setMargins(
            dip(20),
            dip(20),
            dip(20),
            0
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = this.adapter
        adapter.setEmptyView(R.layout.empty)
        // The gifts are fetched once with no paging, and the result replaces the whole list.
        GameRequest.gameGift(MMKVConsts.gid) {
            beans.clear()
            beans.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    var p = 1

    var max = 1

    private var icon = ""

    private val beans = ArrayList<Gift>()
    // The adapter shares this list, so clearing and refilling beans followed by
    // notifyDataSetChanged is what redraws the rows.
    private val adapter = Adapter(R.layout.item_gift_detail, beans)

    inner class Adapter(layoutResId: Int, beans: ArrayList<Gift>) :
        BaseQuickAdapter<Gift, BaseDataBindingHolder<ItemGiftDetailBinding>>(layoutResId, beans), LoadMoreModule {
        override fun convert(holder: BaseDataBindingHolder<ItemGiftDetailBinding>, item: Gift) {
            holder.dataBinding?.apply {
                this.setData(item)
                // Casts the host activity to GameDetailActivity, so hosting this fragment in any
                // other activity throws ClassCastException here.
                ivIcon.loadImage(this@GameGiftFragment.requireActivity(),(this@GameGiftFragment.requireActivity() as GameDetailActivity).gameIcon)
                // For example, bfb 35 produces the surplus string followed by " 35%".
                tvSy.text = getString(R.string.surplus) + " " + item.bfb + "%"
                btGet.setOnClickListener {
                    GameImpl.getGift(item.id,object : ResultListener {
                        override fun success(bean: Any) {
                            // The success bean is cast to String and used both as the dialog
                            // message and as the text that gets copied.
                            alert(
                                context, getString(R.string.giftCode),
                                bean as String,
                                getString(R.string.copy),
                                null,
                                {
                                    // The copy action puts the code on the primary clipboard under
                                    // the label "data", then shows a confirmation toast.
                                    val cm =
                                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    val mClipData =
                                        ClipData.newPlainText(
                                            "data",
                                            bean
                                        )
                                    cm.setPrimaryClip(mClipData)
                                    getString(R.string.copyGiftCode).toast()
                                },
                                {}
                            )
                        }

                        // A failed claim only shows the error text as a toast, and the row stays
                        // unchanged.
                        override fun error(error: String) {
                            error.toast()
                        }

                    })
                }
            }
        }

    }
}
