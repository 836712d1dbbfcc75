/*
 * Builds the user's "me" page: a data-bound header, a sign-in button, VIP progress, four counter
 * tiles, a menu list and a list of game entries. Each time the fragment resumes or is hidden or
 * shown, initData asks for the user center data. A null result opens the login screen. Any other
 * result fills the binding and sets every click handler again. The binding is assigned in
 * onCreateView, and every later method reads it, so they can only run once the view exists. A
 * second request then shows or hides the unread-message dot.
 */
package com.tellerel.core.fragments.v3

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.AView
import com.elvonex.atools.util.setHeight
import com.elvonex.atools.util.setWidth
import com.elvonex.core.base.Base
import com.elvonex.core.beans.Nav
import com.elvonex.core.beans.UserCenter
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.UserRequest
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.UserDataActivity
import com.tellerel.core.activities.settings.SettingsV3Activity
import com.tellerel.core.activities.v3.SignActivity
import com.tellerel.core.activities.v3.VipCentreActivity
import com.tellerel.core.adapters.NavAdapter
import com.tellerel.core.databinding.FragMeV31Binding
import com.tellerel.core.databinding.FragMeV3TopDetailBinding
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.utils.checkLogin
import com.tellerel.core.utils.dip
import com.tellerel.core.utils.getTime
import com.tellerel.core.utils.httpSign
import com.tellerel.core.utils.setVisibility
import com.tellerel.core.utils.startGameDetailActivity
import com.tellerel.core.utils.startLogin
import com.tellerel.core.utils.toast
import org.jetbrains.anko.support.v4.startActivity
import java.util.ArrayList

class MeFragment1 : BaseFragment(){

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException, and
     * initData, setInfo and the list setup all depend on it.
     */
    private lateinit var binding : FragMeV31Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        binding = DataBindingUtil.inflate<FragMeV31Binding>(inflater,R.layout.frag_me_v3_1,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves the title row down by the status bar height plus 10 so it isn't drawn under the
        // status bar.
        AView.setMargins(binding.linTitle,0,AView.getStatusBarHeight(requireActivity()) + 10,0,0)
    }


    fun initData(){
        // This runs on every onResume and every onHiddenChanged, so the listeners below are set
        // again each time and replace the ones set earlier.
        UserRequest.newUserCenter { center ->
            if (center == null){
                startActivity<LoginActivity>()
            } else {
                binding.apply {

                    // config and data are data-binding variables, so layout expressions that read
                    // them update when these are assigned.
                    config = center.config
                    data = center.user

                    // The sign button is shown only when checkLogin() is true. Its text and state
                    // below are still set while it is hidden.
                    if(checkLogin()) {
                        setVisibility(binding.tvSign,true)
                    }else{
                        setVisibility(binding.tvSign,false)
                    }

                    // An is_qiandao of 0 means the user has not signed today: the button is
                    // enabled and opens SignActivity once the login check passes. Any other value
                    // shows the signed text and colour and disables the button.
                    if(center.user.is_qiandao == 0) {
                        binding.tvSign.text = "签到"
                        binding.tvSign.setOnClickListener {
                            if (startLogin()) {
                                startActivity<SignActivity>()
                            }
                        }
                        binding.tvSign.setTextColor(Color.parseColor("#444444"))
                        binding.tvSign.setBackgroundResource(R.drawable.bg_sign)
                        binding.tvSign.isEnabled = true
                    }else{
                        binding.tvSign.text = "已签到"
                        binding.tvSign.isEnabled = false
                        binding.tvSign.setTextColor(Color.parseColor("#EEC46F"))
                        binding.tvSign.setBackgroundResource(R.drawable.bg_signed)
                    }
                    // For a vip of 0, both tvOpen and ivNoVip open huiyuan_url in BrowserActivity
                    // with an empty title. If that URL is null or empty, they show a toast and
                    // open nothing.
                    if (center.user.vip == 0){
                        setVisibility(binding.group1, false)
                        setVisibility(binding.tvOpen,true)
                        setVisibility(binding.xunzhang,false)
                        setVisibility(binding.tips, false)

                        binding.tvOpen.setOnClickListener {
                            if (startLogin()) {
                                if(center.config.huiyuan_url.isNullOrEmpty()){
                                    toast("未配置链接")
                                    return@setOnClickListener
                                }
                                startActivity<BrowserActivity>(
                                    GlobalKeys.TITLE to "",
                                    GlobalKeys.LINK to center.config.huiyuan_url
                                )
                            }
                        }
                        binding.ivNoVip.setOnClickListener {
                            if (startLogin()) {
                                if(center.config.huiyuan_url.isNullOrEmpty()){
                                    toast("未配置链接")
                                    return@setOnClickListener
                                }
                                startActivity<BrowserActivity>(
                                    GlobalKeys.TITLE to "",
                                    GlobalKeys.LINK to center.config.huiyuan_url
                                )
                            }
                        }
                    }else {
                        setVisibility(binding.group1, true)
                        setVisibility(binding.tvOpen,false)
                        setVisibility(binding.xunzhang,true)
                        setVisibility(binding.tips, true)
                        // exp and last_exp are parsed with toInt(). Text that isn't a number, or a
                        // last_exp of 0 in the division, throws inside runCatching, and the
                        // exception is dropped. Because tvExp is set first, a failure in the
                        // progress line still leaves the new text in place. Example: exp "30" and
                        // last_exp "120" give a remainder of 90 and progress 30*100/120 = 25.
                        runCatching {

                            binding.tvExp.text =
                                "当前VIP值：${center.config.exp}，距离下一级剩余:${center.config.last_exp.toInt() - center.config.exp.toInt()}"
                            binding.progress.setProgress(center.config.exp.toInt() * 100 / center.config.last_exp.toInt())
                        }
                        binding.tvExp1.text = "当前" + center.config.vip
                        binding.tvExp2.text = center.config.last_vip
                    }

                    // Both branches size the header to 62dp. A non-empty head_frame also shows
                    // ivBg.
                    if(center.user.head_frame.isNullOrEmpty()){
                        binding.header.setHeight(dip(62))
                        binding.header.setWidth(dip(62))
                    }else{
                        binding.header.setHeight(dip(62))
                        binding.header.setWidth(dip(62))
                        setVisibility(ivBg,true)
                    }

                    tv1.setOnClickListener {
                        VipCentreActivity.start(requireActivity())
                    }
                    // Each tile gets a title and a value from the user record. info1, info2 and
                    // info4 get click targets, and info3 gets none.
                    setInfo(info1,"卡券", center.user.coupon)

                    info1.apply {
                        root.setOnClickListener {
                            startActivity<MyCouponActivity>()
                        }
                    }

                    setInfo(info2,getString(R.string.pointText),center.user.point)

                    info2.apply {
                        root.setOnClickListener {
                            startActivity<PointsMallActivity>()
                        }
                    }

                    setInfo(info3,getString(R.string.yuyue),center.user.yuyue)

                    setInfo(info4,getString(R.string.ptb),center.user.coin)

                    info4.apply {
                        //跳转充值
                        root.setOnClickListener {
                            if (startLogin()) {
                                // The recharge page URL carries the ct, uid, t and sign query
                                // parameters. sign comes from httpSign over the same uid.
                                startActivity<BrowserActivity>(
                                    GlobalKeys.TITLE to getString(R.string.ptbRecharge),
                                    GlobalKeys.LINK to Base.BASEURLV3 + "/?ct=coin&uid=" + MMKVConsts.uid + "&t=" + getTime() + "&sign=" + httpSign(MMKVConsts.uid)
                                )
                            }
                        }
                    }

                    ivMessage.setOnClickListener {

                        if (startLogin()) {
                            startActivity<NoticeActivity>()
                        }
                    }
                    ivSetting.setOnClickListener {
                        startActivity<SettingsV3Activity>()
                    }
                    header.setOnClickListener {
                        if (startLogin()) {
                            startActivity<UserDataActivity>()
                        }
                    }

                    userShow.setOnClickListener {
                        if (startLogin()) {
                            startActivity<UserDataActivity>()
                        }
                    }

                    // A missing or empty color list gives a plain name. One entry sets a solid
                    // text colour. Two or more entries turn on a multi-colour name. Every entry
                    // goes through Color.parseColor, which throws IllegalArgumentException for a
                    // string it can't parse.
                    val color = center.user.color
                    if (color.isNullOrEmpty()){
                        binding.tvName.setHasColors(false, null)
                        binding.tvName.text = center.user.user_name
                    }else if (color.size == 1){
                        binding.tvName.text = center.user.user_name
                        binding.tvName.setHasColors(false, null)
                        binding.tvName.setTextColor(Color.parseColor(color[0]))
                    }else{
                        // Example: ["#FF0000", "#0000FF"] becomes an IntArray of size 2 in the
                        // same order. The first entry is also set as the plain text colour.
                        val colorArray = IntArray(color.size)

                        color.forEachIndexed { index, s ->
                            colorArray[index] = Color.parseColor(s)
                        }

                        binding.tvName.setTextColor(Color.parseColor(color[0]))
                        binding.tvName.text = center.user.user_name
                        binding.tvName.setHasColors(true, colorArray)
                        Log.e("TAG", "initData: ")

                    }

                    // Inside binding.apply, this is the FragMeV31Binding, so both helpers fill
                    // lists on the same binding.
                    initMeFun(this, center.nav)
                    initQuanzi(this,center.quanzi.lists)
                }
            }


            // This runs inside the user center callback after the if/else, so the message dot is
            // checked even when the center result was null.
            UserRequest.hasNewMessage{
                binding.ivHasNotice.setVisibility(if (it) View.VISIBLE else View.GONE)
            }

        }
    }

    /**
     * An empty list hides revGame. The layout manager and adapter are still set either way.
     */
    private fun initQuanzi(binding: FragMeV31Binding, list: ArrayList<UserCenter.QuanziList>) {
        if (list.isEmpty()) binding.revGame.setVisibility(View.GONE)
        // the list does not scroll by itself, the page around it does
        binding.revGame.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        // The adapter is built around the list passed in, so each call to initData creates a new
        // adapter.
        binding.revGame.adapter = QuanziAdapter( R.layout.item_frag_me_quanzi,list)
    }

    private fun initMeFun(
        binding: FragMeV31Binding,
        nav: ArrayList<Nav>
    ) {
        // the list does not scroll by itself, the page around it does
        binding.revNav.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        // NavAdapter draws each Nav entry with item_frag_me_function.
        binding.revNav.adapter = NavAdapter(R.layout.item_frag_me_function,nav)
    }

    /**
     * Fills the title and value of one counter tile. Inside binding.apply, the one-argument
     * setInfo(info) can only match the binding's generated setter, because this method takes three
     * arguments.
     */
    private fun setInfo(
        binding: FragMeV3TopDetailBinding,
        title: String,
        info: String
    ) {
        binding.apply {
            setTitle(title)
            setInfo(info)
        }
    }


    /**
     * Reloads the page data each time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * initData runs on both hide and show, so a request is also sent when the fragment becomes
     * hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        initData()
    }
    /**
     * Inner class, so convert can use the fragment's helpers. context comes from BaseQuickAdapter.
     */
    private inner class QuanziAdapter(
        layoutResId: Int,
        datas: ArrayList<UserCenter.QuanziList>
    ) : BaseQuickAdapter<UserCenter.QuanziList, BaseViewHolder>(layoutResId,datas) {
        override fun convert(
            helper: BaseViewHolder,
            item: UserCenter.QuanziList
        ) {
            helper.setText(R.id.tvTitle,item.name)
            // Glide loads the entry icon into ivIcon. Tapping the row opens the game detail screen
            // for item.id.
            Glide.with(context).load(item.icon).into(helper.getView<ImageView>(R.id.ivIcon))
            helper.itemView.setOnClickListener {
                context.startGameDetailActivity(item.id)
            }
        }

    }
}
