/*
 * Shows one parent comment as a header row above the list of its replies, lets the user reply to
 * the parent or to any reply, and lets them like either. start opens the screen for a result with
 * the parent under "data" and the post id under "dynamicId"; onCreate runs initView, which reads
 * both extras and builds the header through initTop, then initData, which loads the replies by the
 * parent's id. A successful send reruns initData to reload the list. Any like tap sets the shared
 * click flag, so closing the screen returns RESULT_OK to the caller.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.requests.QuanZiRequest
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemDynamicDiscuss3Binding
import com.tellerel.core.dialog.showSendMessageDialog
import com.tellerel.core.utils.startLogin
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.activity_pinglun_detail.*

class PingLunErJiDetailActivity : BaseActivity() {
    // Passed as the first argument of every sendDynamicPingLun call; initView's !! throws if the
    // extra is absent.
    private lateinit var dynamicId: String
    // The parent comment; its id keys the reply fetch, the header like and new replies, and
    // initData does nothing while it is null.
    private var dynamic: DynamicBean? = null
    private var pid = ""
    // Set by a like tap on the header or on any row, before the request finishes; the close button
    // and back read it to decide on RESULT_OK.
    private var click = false
    // Header binding built by initTop; it uses the same row layout as the replies.
    private var dataBindTop: ItemDynamicDiscuss3Binding? = null
    private val list = arrayListOf<DynamicBean>()
    // Backed by list at first; each load replaces its data with the fetched replies.
    private val adapter = PingLunAdapter(list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pinglun_detail)
        initView()
        initData()
    }

    fun initView() {
        dynamicId = intent.getStringExtra("dynamicId")!!
        dynamic = intent.getSerializableExtra("data") as DynamicBean

        close.setOnClickListener {
            if (click)
                setResult(Activity.RESULT_OK)
            finish()
        }

        // If startLogin returns false, no dialog opens; otherwise the text is sent with a null
        // third argument, as a reply to the parent itself.
        tvDiscuss.setOnClickListener {
            if (!startLogin(this))
                return@setOnClickListener
            showSendMessageDialog {
                QuanZiRequest.sendDynamicPingLun(dynamicId, dynamic!!.id, null, this) {
                    // 发送成功后刷新评论列表
                    initData()
                }
            }
        }
        // Must run before the header is added below, or dataBindTop!! throws.
        initTop()
        rvList1.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {}
        rvList1.adapter = adapter
        // Swipe refresh calls initView again, which builds a new header; clearing first keeps only
        // one header in the list.
        adapter.removeAllHeaderView()
        adapter.addHeaderView(dataBindTop!!.root)
    }

    fun initTop() {
        dataBindTop = DataBindingUtil.inflate<ItemDynamicDiscuss3Binding>(
            layoutInflater,
            R.layout.item_dynamic_discuss3, null, true
        )
        if (dataBindTop != null) {
            dataBindTop!!.apply {
                // Refresh rebuilds the header from the launching extras and reloads the replies;
                // the spinner is cleared at once, not when the load returns.
                swipe.setOnRefreshListener {
                    initView()
                    initData()
                    swipe.isRefreshing = false
                }
                if (dynamic != null) {
                    setData(dynamic!!)
                    // This local shadows the field, so the lambdas below use this bean, while the
                    // like request names the field explicitly.
                    val dynamic = dynamic
                    tvContent.text = dynamic!!.content
                    tvSubmit.hint = "回复：${dynamic.pet_name}"
                    Glide.with(this@PingLunErJiDetailActivity).load(dynamic.face).into(ivHead)
                    val color = dynamic.color
                    // An empty or null color list keeps default text; one entry gives a solid
                    // color; more give a multi-color name with the first as base color, e.g. two
                    // hex strings make a two-element int array and the text takes the first.
                    // Color.parseColor throws on a malformed string.
                    if (color.isNullOrEmpty()) {
                        tvName.setHasColors(false, null)
                        tvName.text = dynamic.pet_name
                    } else if (color.size == 1) {
                        tvName.text = dynamic.pet_name
                        tvName.setHasColors(false, null)
                        tvName.setTextColor(Color.parseColor(color[0]))
                    } else {
                        val ints: IntArray = IntArray(color.size)
                        for ((i, c) in color.withIndex()) {
                            ints[i] = Color.parseColor(c)
                        }
                        tvName.setTextColor(Color.parseColor(color[0]))
                        tvName.text = dynamic.pet_name
                        tvName.setHasColors(true, ints)
                    }
                    // is_zan 1 shows the liked icon on top of the text; any other value shows the
                    // unliked one.
                    if (dynamic.is_zan == 1) {
                        var drawable = resources.getDrawable(R.drawable.ic_zan1)
                        tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    } else {
                        var drawable = resources.getDrawable(R.drawable.ic_nozan)
                        tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    }
                    tvZan.setOnClickListener {
                        click = true
                        QuanZiRequest.DynamicZan(this@PingLunErJiDetailActivity.dynamic!!.id, "1") {
                            // 切换点赞状态并刷新图标
                            dynamic.is_zan = if (dynamic.is_zan == 1) 0 else 1
                            setData(dynamic)
                            val drawable = resources.getDrawable(
                                if (dynamic.is_zan == 1) R.drawable.ic_zan1 else R.drawable.ic_nozan
                            )
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                        }
                    }
                }
            }
        }
    }

    fun initData() {
        if (dynamic == null) return
        // A fresh empty view is made on each call; headerWithEmptyEnable keeps the parent header
        // visible when there are no replies.
        val empty = LayoutInflater.from(this).inflate(R.layout.empty, null)
        val textView = empty.findViewById<TextView>(R.id.tv1)
        textView.text = "暂无评论"
        adapter.headerWithEmptyEnable = true
        adapter.setEmptyView(empty)

        pid = dynamic!!.id
        // On a null response the title and list stay as they were; otherwise, e.g., three replies
        // show "3条评论".
        QuanZiRequest.getDynamicZiPingLun(pid) {
            if (it != null) {
                tvTitle.text = "${it.data.size}条评论"
                adapter.setNewInstance(it.data)
            }
        }
    }

    // Inner so that rows can reach dynamicId, dynamic, click and initData.
    inner class PingLunAdapter(data: ArrayList<DynamicBean>) :
        BaseQuickAdapter<DynamicBean, BaseDataBindingHolder<ItemDynamicDiscuss3Binding>>(
            R.layout.item_dynamic_discuss3, data
        ) {

        override fun convert(holder: BaseDataBindingHolder<ItemDynamicDiscuss3Binding>, item: DynamicBean) {
            val binding = holder.dataBinding
            if (binding != null) {
                binding.setData(item)
                // If the reply target equals the author, only content is shown; otherwise a
                // non-empty target other than the literal "null" is prefixed, e.g. huifu "B" and
                // content "hi" give "Bhi".
                val str = if (TextUtils.equals(item.pet_name, item.huifu))
                    item.content
                else
                    if (!TextUtils.isEmpty(item.huifu) && !TextUtils.equals("null", item.huifu))
                        "${item.huifu}${item.content}"
                    else
                        item.content
                val builder = SpannableStringBuilder(str)
                // A ClickableSpan by default draws its range in link color with an underline,
                // which gives the highlight.
                val span = object : ClickableSpan() {
                    // 回复对象部分只做高亮，点击不处理
                    override fun onClick(widget: View) {}
                }
                val color = item.color
                if (color.isNullOrEmpty()) {
                    binding.tvName.setHasColors(false, null)
                    binding.tvName.text = item.pet_name
                } else if (color.size == 1) {
                    binding.tvName.text = item.pet_name
                    binding.tvName.setHasColors(false, null)
                    binding.tvName.setTextColor(Color.parseColor(color[0]))
                } else {
                    val ints: IntArray = IntArray(color.size)
                    for ((i, c) in color.withIndex()) {
                        ints[i] = Color.parseColor(c)
                    }
                    binding.tvName.setTextColor(Color.parseColor(color[0]))
                    binding.tvName.text = item.pet_name
                    binding.tvName.setHasColors(true, ints)
                }
                // Only a prefixed reply name is highlighted: the span starts at 0 and covers
                // huifu's length, clamped to the text.
                if (str != item.content)
                    builder.setSpan(span, 0, minOf(item.huifu!!.length, builder.length), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                binding.tvContent.text = builder
                // Lets the span receive touches; without it the span would only be styled.
                binding.tvContent.movementMethod = LinkMovementMethod.getInstance()

                // Tapping a row replies to that reply: its id goes as the third argument, and the
                // dialog hint names its author.
                binding.root.setOnClickListener {
                    this@PingLunErJiDetailActivity.showSendMessageDialog("回复@${item.pet_name}") {
                        QuanZiRequest.sendDynamicPingLun(dynamicId, dynamic!!.id, item.id, this) {
                            // 回复成功后刷新评论列表
                            initData()
                        }
                    }
                }
                if (item.is_zan == 1) {
                    var drawable = resources.getDrawable(R.drawable.ic_zan1)
                    binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                } else {
                    var drawable = resources.getDrawable(R.drawable.ic_nozan)
                    binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                }
                // On success the item's like state is flipped in place and notifyItemChanged
                // reruns convert for this row only.
                binding.tvZan.setOnClickListener {
                    click = true
                    QuanZiRequest.DynamicZan(item.id, "1") {
                        // 切换点赞状态并刷新该条目
                        item.is_zan = if (item.is_zan == 1) 0 else 1
                        binding.setData(item)
                        notifyItemChanged(holder.adapterPosition)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses any playing video when the screen leaves the foreground.
        GSYVideoManager.onPause()
    }

    // Back first leaves full-screen video; only otherwise does it close, with the same result rule
    // as the close button.
    override fun onBackPressed() {
        if (GSYVideoManager.isFullState(this)) {
            GSYVideoManager.backFromWindowFull(this)
        } else {
            if (click) setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * 二级评论
         * @param context Activity
         * @param dynamic 父评论
         */
        @JvmStatic
        fun start(context: Activity, dynamic: DynamicBean, dynamicId: String) {
            // The caller gets request code 10000 in onActivityResult; the bean goes in as a
            // Serializable extra because initView reads it back with getSerializableExtra.
            context.startActivityForResult(
                Intent(context, PingLunErJiDetailActivity::class.java)
                    .putExtra("data", dynamic)
                    .putExtra("dynamicId", dynamicId), 10000
            )
        }
    }

}
