/*
 * Shows one post with its comment thread: the post passed in through the intent is rendered as a
 * list header, and its comments are listed below with a preview of each comment's replies. `start`
 * puts the post under the "data" extra. `onCreate` runs `initView`, which reads that extra, wires
 * the buttons and builds the header through `initTop`, and then `initData`, which fetches the
 * comments into `adapter`. Pull-to-refresh, a successful comment or reply, and a result for
 * request 10000 all rerun `initView` and `initData` as a pair, which rebuilds the header and
 * reloads the list. The callbacks share `dynamic`, `dataBindTop`, `adapter` and the activity's
 * `toast`.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.requests.QuanZiRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.DynamicAdapter
import com.tellerel.core.databinding.ItemDynamicDiscuss2Binding
import com.tellerel.core.databinding.ItemDynamicTopBinding
import com.tellerel.core.dialog.showSendMessageDialog
import com.tellerel.core.utils.reviewImages
import com.tellerel.core.utils.setVisibility
import com.tellerel.core.utils.startLogin
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.activity_pinglun_detail.*

class PingLunDetailActivity : BaseActivity() {

    // Initial backing list for `adapter`; after the first fetch, `setNewInstance` swaps in the
    // response list, so this list no longer holds the shown rows.
    private val list = arrayListOf<DynamicBean>()
    private val adapter = PingLunAdapter(list)

    private var pid = ""
    // Copied from `dynamic.id` on each `initData` call and passed to the comment fetch.
    private var dynamicId = ""
    private var ppid = ""

    // Post read from the intent in `initView`. Later callbacks dereference it with `!!`, so it
    // must be assigned before any click or request callback runs.
    private var dynamic: DynamicBean? = null

    companion object{
        /**
         * @param dynamic 每一项动态
         */
        @JvmStatic
        fun start(context: Context,dynamic: DynamicBean) {
            // Reading uses `getSerializableExtra`, so the bean is stored and read back under the
            // same "data" key as a Serializable extra.
            val intent = Intent(context, PingLunDetailActivity::class.java).putExtra("data",dynamic)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before `initView`, because the synthetic view references (`swipe`, `close`,
        // `rvList1`...) resolve against this layout.
        setContentView(R.layout.activity_pinglun_detail)
        // Order matters: `initData` returns early while `dynamic` is null, and `dynamic` is only
        // assigned inside `initView`.
        initView()
        initData()
    }

    fun initView() {
        // Each refresh reruns `initView`, which registers this listener again and inflates a new
        // header. The spinner is cleared at once, without waiting for either request to answer.
        swipe.setOnRefreshListener {
            initView()
            initData()
            swipe.isRefreshing = false
        }

        // The non-null cast throws if the activity is started without a "data" extra, so `start`
        // is the expected entry point.
        dynamic = intent.getSerializableExtra("data") as DynamicBean

        close.setOnClickListener {
            finish()
        }

        tvDiscuss.setOnClickListener {

            // The comment dialog opens only when `startLogin()` returns true.
            if (startLogin()) {
                    showSendMessageDialog {
                        QuanZiRequest.sendDynamicPingLun(dynamic!!.id, null, null, this) {
                            // A null response becomes code 0, so it takes the error branch and
                            // toasts an empty message.
                            val code = it?.code ?: 0
                            if (code == 10000) {
                                toast("发布成功")
                                initView()
                                initData()
                            } else
                                toast(it?.info.orEmpty())
                        }
                    }
            }
        }

        initTop()

        rvList1.layoutManager = object : LinearLayoutManager(this) {}
        rvList1.adapter = adapter
        // Clears the header added by an earlier `initView` run, so refreshes replace the header
        // instead of stacking copies.
        adapter.removeAllHeaderView()
        adapter.addHeaderView(dataBindTop!!.root)
    }

    // Binding for the post header. It is replaced on every `initTop` call and filled in later by
    // the `getDynamicInfo` callback.
    private var dataBindTop: ItemDynamicTopBinding? = null

    fun initTop() {
        // Inflated without a parent; the views stay empty until the post info request returns.
        dataBindTop = DataBindingUtil.inflate(layoutInflater, R.layout.item_dynamic_top, null, false)
        dataBindTop?.let { dataBindTop ->
            QuanZiRequest.getDynamicInfo(dynamic!!.id) {
                if (it != null) {
                    this@PingLunDetailActivity.dataBindTop?.setData(it)

                    // The reply hint and the title are set only after the post info loads; a null
                    // response leaves them and the header unfilled.
                    tvSubmit.hint = "回复：" + it.pet_name
                    tvTitle.text = "评论详情"

                    Glide.with(this)
                        .load(it.face)
                        .into(dataBindTop.ivHead)

                    // Name colouring has three cases: no colours gives plain text, one colour
                    // gives a solid text colour, and two or more give a multi-colour name. For
                    // example, two colour strings become a 2-element IntArray, with the first
                    // colour also set as the text colour. `Color.parseColor` throws on any string
                    // it cannot parse.
                    if (it.color == null || it.color.isEmpty()) {
                        dataBindTop.tvName.setHasColors(false, null)

                        dataBindTop.tvName.text = it.pet_name
                    } else if (it.color.size == 1) {
                        dataBindTop.tvName.text = it.pet_name
                        dataBindTop.tvName.setHasColors(false, null)
                        dataBindTop.tvName.setTextColor(Color.parseColor(it.color[0]))
                    } else {
                        val list = IntArray(it.color.size)
                        it.color?.forEachIndexed { i, s ->
                            list[i] = Color.parseColor(s)
                        }

                        dataBindTop.tvName.setTextColor(Color.parseColor(it.color[0]))
                        dataBindTop.tvName.text = it.pet_name
                        dataBindTop.tvName.setHasColors(true, list)
                    }

                    if ((it.img.isNullOrEmpty()) && (it.video.isNullOrEmpty())) {

                        dataBindTop.rvList2.setVisibility(false)

                    }

                    // Liked state is shown by the icon drawn at the start (left) of the like text
                    // in the header; comment rows put the icon on top instead.
                    if (it.is_zan == 1) {
                        val drawable = resources.getDrawable(R.drawable.ic_zan1)
                        dataBindTop.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                    } else {
                        val drawable = resources.getDrawable(R.drawable.ic_nozan)
                        dataBindTop.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                    }

                    // One call toggles the like. Code 20000 means it was removed and 10000 means
                    // it was added. The count is adjusted locally and written back into the bean
                    // without a refetch, e.g. zan 5 with code 20000 shows 4 and sets `is_zan` to
                    // 0.
                    dataBindTop.tvDianzan.setOnClickListener { _ ->
                        // 点赞
                        QuanZiRequest.DynamicZan(it.id){ result ->
                            val code = result?.code ?: 0
                            if (code == 20000) {
                                toast("已取消点赞")

                                val zan = it.zan - 1

                                it.is_zan = 0
                                it.zan = zan

                                val drawable =resources.getDrawable(R.drawable.ic_nozan)
                                dataBindTop.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                                dataBindTop.tvDianzan.text = (zan).toString()
                            } else if (code == 10000) {
                                toast("点赞啦")

                                val zan = it.zan + 1

                                it.is_zan = 1
                                it.zan = zan

                                val drawable = resources.getDrawable(R.drawable.ic_zan1)
                                dataBindTop.tvDianzan.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                                dataBindTop.tvDianzan.text = (zan).toString()

                            } else
                                toast(result?.info.orEmpty())
                        }
                    }


                    if (it.video != null && it.video.isNotEmpty()){

                        // Video layout uses a single column with scrolling turned off in both
                        // directions, so the grid does not scroll by itself inside the header.
                        dataBindTop.rvList2.layoutManager = object : GridLayoutManager(this, 1) {
                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }

                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }

                        dataBindTop.rvList2.setVisibility(true)
                        var list: ArrayList<String> = arrayListOf()

                        // When images exist, the adapter gets the post's own image list. Otherwise
                        // it gets a one-entry list, so the list passed with the video is never
                        // empty.
                        if (it.img != null && it.img.isNotEmpty()) {
                            list = it.img
                        } else {
                            list.add("")
                        }

                        val dynamicAdapter = DynamicAdapter(R.layout.game_detail_banner_item1, list, it.video)
                        dataBindTop.rvList2.adapter = dynamicAdapter
                        // A tap opens the image viewer over the post's image list at the tapped
                        // position.
                        dynamicAdapter.setOnItemClickListener { adapter, view, position ->
                            reviewImages(it.img, position)
                        }
                    } else if (it.img != null &&
                        it.img.isNotEmpty() &&
                        ((it.img[0] != "http:") && (it.img[0] != ""))){

                        // Six spans allow one, two or three cells per row: a single image takes
                        // all 6, two or four images take 3 each (so four images form a 2×2 grid),
                        // and any other count takes 2 (three per row).
                        val gridLayoutManager = object : GridLayoutManager(this, 6) {}
                        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // 一张图占满一行，两张或四张每行两张，其余每行三张
                                return when (it.img.size) {
                                    1 -> 6
                                    2, 4 -> 3
                                    else -> 2
                                }
                            }
                        }
                        dataBindTop.rvList2.setVisibility(true)


                        // Grid spacing and divider colours for the image cells, excluding the
                        // outer horizontal edge.
                        val rvLineDivider= XGridBuilder(this).setSpacing(2f)
                            .setVLineSpacing(4f)
                            .setHLineSpacing(4f)
                            .setColor(Color.BLUE)
                            .setHLineColor(Color.WHITE)
                            .setVLineColor(Color.WHITE)
                            .setIncludeEdge(false)
                            .setVerticalIncludeEdge(true)


                        // The decoration is added to the freshly inflated header binding, so each
                        // binding receives it once.
                        dataBindTop.rvList2.addItemDecoration(
                            rvLineDivider
                                .build()
                        )

                        // The span lookup is set before the layout manager is attached to the
                        // list.
                        dataBindTop.rvList2.layoutManager = gridLayoutManager

                        val mAdapter = DynamicAdapter(R.layout.game_detail_banner_item1, it.img, it.video, false)
                        dataBindTop.rvList2.adapter = mAdapter
                        mAdapter.setOnItemClickListener { adapter, view, position ->
                            reviewImages(it.img, position)
                        }
                    }  else {
                        // Reached when there is no video and the first image entry equals one of
                        // the two literal values checked above.
                        dataBindTop.rvList2.setVisibility(false)
                    }
                }
            }
        }
    }

    fun initData() {
        // Without the post there is no id to load comments for.
        if (dynamic == null) return
        val empty = LayoutInflater.from(this).inflate(R.layout.empty, null)
        val tv1 = empty.findViewById<TextView>(R.id.tv1)
        tv1.text = "暂无评论"
        // Keeps the post header visible alongside the "no comments" empty view when the list has
        // no rows.
        adapter.headerWithEmptyEnable = true
        adapter.setEmptyView(empty)

        dynamicId = dynamic!!.id

        // On success the response list replaces the adapter data; a null response leaves the
        // current rows in place.
        QuanZiRequest.getDynamicPingLun(dynamicId) {
            if (it != null) {
                adapter.setNewInstance(it.data)
            }
        }
    }

    // Renders one row per top-level comment. It is an inner class so it can reach `dynamic`,
    // `toast` and the dialog helpers of the activity.
    inner class PingLunAdapter(data: ArrayList<DynamicBean>) :
        BaseQuickAdapter<DynamicBean, BaseDataBindingHolder<ItemDynamicDiscuss2Binding>>(R.layout.item_dynamic_discuss2, data) {

        override fun convert(holder: BaseDataBindingHolder<ItemDynamicDiscuss2Binding>, item: DynamicBean) {

            holder.dataBinding?.apply {
                setData(item)

                // The reply preview and the "view all N replies" link appear only when the comment
                // has a non-zero reply count.
                rvList.setVisibility(item.data_num != 0)
                tvShow.setVisibility(item.data_num != 0)
                tvShow.text = "查看全部 "+item.data_num+" 条回复"

                tvShow.setOnClickListener {
                    // The reply count is written into the bean as a string before the bean is
                    // handed to the reply detail screen, together with the post id.
                    item.pinglun = item.data_num.toString()
                    PingLunErJiDetailActivity.start(this@PingLunDetailActivity,item,dynamic!!.id)
                }

                conTitle.setOnClickListener {
                    this@PingLunDetailActivity.showSendMessageDialog("回复@"+item.pet_name) {

                        // Replies to this comment by passing its id as the parent. On success the
                        // whole page reloads through `initView` and `initData`.
                        QuanZiRequest.sendDynamicPingLun(dynamic!!.id, item.id, content = this) {
                            val code = it?.code ?: 0
                            if (code == 10000) {
                                toast("发布成功")

                                initView()
                                initData()
                            } else
                                toast(it?.info.orEmpty())
                        }
                    }
                }

                if (item.color == null || item.color.isEmpty()) {
                    tvName.setHasColors(false, null)

                    tvName.text = item.pet_name
                } else if (item.color.size == 1) {
                    tvName.text = item.pet_name
                    tvName.setHasColors(false, null)
                    tvName.setTextColor(Color.parseColor(item.color[0]))
                } else {
                    val list = IntArray(item.color.size)
                    item.color?.forEachIndexed { i, s ->
                        list[i] = Color.parseColor(s)
                    }

                    tvName.setTextColor(Color.parseColor(item.color[0]))
                    tvName.text = item.pet_name
                    tvName.setHasColors(true, list)
                }

                // Shows the reply preview from the comment's nested `data` list; tapping any
                // preview row opens the same reply detail screen as the link.
                if (item.data != null) {
                    rvList.layoutManager = LinearLayoutManager(this@PingLunDetailActivity)
                    rvList.adapter = Pinglun2Adapter(item.data)
                        .apply {

                            setOnItemClickListener { _, _, _ ->
                                item.pinglun = item.data_num.toString()
                                PingLunErJiDetailActivity.start(this@PingLunDetailActivity,item,dynamic!!.id)
                            }
                        }

                }


                //点赞
                if (item.is_zan == 1) {
                    val drawable = resources.getDrawable(R.drawable.ic_zan1)
                    tvZan.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
                } else {
                    val drawable = resources.getDrawable(R.drawable.ic_nozan)
                    tvZan.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
                }
                tvZan.setOnClickListener {

                    // 点赞
                    QuanZiRequest.DynamicZan(item.id,"1") { result ->
                        val code = result?.code ?: 0
                        if (code == 20000) {
                            toast("已取消点赞")

                            val zan = item.zan - 1

                            item.is_zan = 0
                            item.zan = zan

                            val drawable =resources.getDrawable(R.drawable.ic_nozan)
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
                            tvZan.text = (zan).toString()
                        } else if (code == 10000) {
                            toast("点赞啦")

                            val zan = item.zan + 1

                            item.is_zan = 1
                            item.zan = zan

                            val drawable = resources.getDrawable(R.drawable.ic_zan1)
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
                            tvZan.text = (zan).toString()

                        } else
                            toast(result?.info.orEmpty())
                    }
                }
            }
        }
    }

    // Renders the nested reply previews with the same row layout. It binds only the data, the
    // reply-count link, the name colours and the like icon; row taps are handled by the listener
    // set in `PingLunAdapter`.
    inner class Pinglun2Adapter(data: ArrayList<DynamicBean>) :
        BaseQuickAdapter<DynamicBean, BaseDataBindingHolder<ItemDynamicDiscuss2Binding>>(R.layout.item_dynamic_discuss2, data) {

        override fun convert(holder: BaseDataBindingHolder<ItemDynamicDiscuss2Binding>, item: DynamicBean) {
            holder.dataBinding?.apply {

                setData(item)

                // Uses the same reply-count rule as top-level rows: the link is hidden when
                // `data_num` is 0.
                rvList.setVisibility(item.data_num != 0)
                tvShow.setVisibility(item.data_num != 0)
                tvShow.text = "查看全部 "+item.data_num+" 条回复"

                if (item.color == null || item.color.isEmpty()) {
                    tvName.setHasColors(false, null)

                    tvName.text = item.pet_name
                } else if (item.color.size == 1) {
                    tvName.text = item.pet_name
                    tvName.setHasColors(false, null)
                    tvName.setTextColor(Color.parseColor(item.color[0]))
                } else {
                    val list = IntArray(item.color.size)
                    item.color?.forEachIndexed { i, s ->
                        list[i] = Color.parseColor(s)
                    }

                    tvName.setTextColor(Color.parseColor(item.color[0]))
                    tvName.text = item.pet_name
                    tvName.setHasColors(true, list)
                }

                //点赞
                if (item.is_zan == 1) {
                    val drawable = resources.getDrawable(R.drawable.ic_zan1)
                    tvZan.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
                } else {
                    val drawable = resources.getDrawable(R.drawable.ic_nozan)
                    tvZan.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10000 with RESULT_OK triggers a full reload; other results are
        // ignored.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            initView()
            initData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared video player whenever the activity leaves the foreground.
        GSYVideoManager.onPause()
    }



    override fun onBackPressed() {
        // Back first leaves full-screen video; only when the player is not full screen does it
        // close the activity.
        if (GSYVideoManager.isFullState(this)) {
            GSYVideoManager.backFromWindowFull(this)
        } else
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
