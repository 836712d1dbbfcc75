/*
 * Shows a monthly check-in calendar and lets the user sign in, read the rules, or reissue missed
 * days. initData fetches the sign info, fills the header text, builds a seven-column day grid, and
 * wires the sign and rule buttons. Each grid cell compares its day number with today's day of the
 * month to choose its label, colours and tap action. Successful signing and reissuing both call
 * initData again, so the whole screen is rebuilt from fresh data.
 */
package com.tellerel.core.activities.v3

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.SignV3
import com.elvonex.core.impls.WealImpl
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.WealRequest
import com.tellerel.core.R
import com.tellerel.core.activities.BaseActivity
import com.tellerel.core.dialog.showSignOpenVipDialog
import com.tellerel.core.dialog.showSignResignDialog
import com.tellerel.core.utils.setVisibility
import com.tellerel.core.utils.toast
import kotlinx.android.synthetic.main.activity_sign_v3.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class SignActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_v3)
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Assigned inside initData's callback before the adapter exists, so cell taps read loaded
     * data; reading it before the first response would throw.
     */
    private lateinit var info: SignV3.My

    /**
     * Runs on every resume and after each successful sign. Each call replaces the adapter and
     * re-registers the click listeners instead of updating the existing ones.
     */
    fun initData() {
        WealRequest.getSignInfo {
            // Must be set before the adapter below is created, because cell click handlers read
            // info.
            this@SignActivity.info = my
            // Exactly one of v3 and v6 is visible: v3 whenever top.money is any string other than
            // "0".
            v3.setVisibility(top.money != "0")
            v6.setVisibility(top.money == "0")
            tv4.text = top.title1
            tv5.text = top.title2
            tvPoint.text = my.charge_points
            tv7.text = Html.fromHtml(getString(R.string.checkindays).format(my.serial))
            tvMonth.text = getString(R.string.sMonth).format(month)
            tvYear.text = getString(R.string.sYear).format(year)
            // Seven columns lay the days out in week-length rows.
            rvDays.layoutManager = GridLayoutManager(this@SignActivity,7)
            // Copies list into a new ArrayList, because Adapter's constructor takes an ArrayList.
            val datas = arrayListOf<SignV3.Data>()
            datas.addAll(list)
            rvDays.adapter = Adapter(R.layout.item_signv3_day,datas)

            tvSign.setOnClickListener {
                WealImpl.sign(object : ResultListener {
                    override fun success(message: Any) {
                        Toast.makeText(this@SignActivity, message as String, Toast.LENGTH_SHORT).show()
                        // Reloads so the points, streak and cell statuses reflect the new sign-in.
                        initData()
                    }

                    override fun error(error: String) {
                        Toast.makeText(this@SignActivity, error, Toast.LENGTH_SHORT).show()
                    }
                })
            }

            tvSignRule.setOnClickListener {
                // The callback's receiver, turned into a string, is rendered as HTML in a plain
                // dialog.
                WealRequest.signRule {
                    AlertDialog.Builder(this@SignActivity)
                        .setMessage(Html.fromHtml(toString()))
                        .show()
                }
            }
        }
    }

    inner class Adapter(layoutResId:Int,beans:ArrayList<SignV3.Data>):BaseQuickAdapter<SignV3.Data,BaseViewHolder>(layoutResId,beans){

        override fun convert(holder: BaseViewHolder, item: SignV3.Data) {
            // Today's day of the month. On the 15th, a cell with t=20 gets an empty status, t=15
            // is highlighted, and t=10 shows checked-in or not-checked-in.
            val day = SimpleDateFormat("dd").format(Date(System.currentTimeMillis())).toInt()
            holder.setText(R.id.tvDay,item.t.toString())
                .setText(R.id.tvStatus, if(item.t>day){
                    ""
                }else if (item.sign == "1") getString(R.string.checkIn) else getString(
                    R.string.notCheckIn))
                .setTextColorRes(R.id.tvDay,if(item.t == day) R.color.white else R.color.font_33)
                .setTextColorRes(R.id.tvStatus,if(item.t == day) R.color.white else R.color.font_33)
            // The background tint follows the same rule as the text colours: orange for today and
            // light grey for every other day.
            holder.itemView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(if(item.t== day) "#F87706" else "#F7F7F7"))
            holder.itemView.setOnClickListener{
                // Cells that are already signed only show a toast, whatever their date.
                if(item.sign == "1"){
                    toast(getString(R.string.checkIn))
                }else{
                    if(item.t>day){
                        toast(getString(R.string.timeNotUp))
                    }else if(item.t == day){
                        // Makes the same sign call as the tvSign button, so today's cell behaves
                        // like that button.
                        WealImpl.sign(object : ResultListener {
                            override fun success(message: Any) {
                                Toast.makeText(this@SignActivity, message as String, Toast.LENGTH_SHORT).show()
                                initData()
                            }

                            override fun error(error: String) {
                                Toast.makeText(this@SignActivity, error, Toast.LENGTH_SHORT).show()
                            }

                        })
                    }else{
                        // A missed past day: only VIP members with reissue chances left may re-sign it
                        if(info.huiyuan == 0){
                            // The dialog is given initData as its callback, so the screen reloads
                            // when the dialog fires it.
                            showSignOpenVipDialog(this@SignActivity) { initData() }
                        }else{
                            // bu_num must be positive. The dialog receives the cell's time,
                            // huiyuan and serial, and its callback sends reSign for that time;
                            // ReissueResultListener then reloads on success.
                            if(info.bu_num>0) showSignResignDialog(this@SignActivity,item.time.toString(),info.huiyuan.toString(),info.serial) {
                                WealImpl.reSign(item.time.toString(), ReissueResultListener(this@SignActivity))
                            }
                            else toast(getString(R.string.haveNoReissueNum))
                        }
                    }
                }
            }
        }

    }

}
