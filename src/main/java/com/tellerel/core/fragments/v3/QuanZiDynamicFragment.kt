/*
 * Shows a paged list of DynamicBean entries in a swipe-to-refresh list, with a horizontal strip of
 * QunBean entries as the list header and DynamicGameBean entries mixed into the first page.
 * onViewCreated wires refresh, load-more and the login event to getTop and getDynamic, which reset
 * or extend the field p and feed QuanZiDynamicAdapter. Page 1 is added only once getDynamicGame's
 * own request answers, and both kinds are then interleaved into the adapter in one pass. Type 0
 * rows bind text, a zan toggle, a tag, and either a video player or an image grid; zan taps
 * refresh only the count and icon through a payload bind.
 */
package com.tellerel.core.fragments.v3

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.DynamicBean
import com.elvonex.core.beans.DynamicGameBean
import com.elvonex.core.beans.QunBean
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.requests.QuanZiRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity1
import com.tellerel.core.activities.PingLunDetailActivity
import com.tellerel.core.activities.PinglunActivity
import com.tellerel.core.adapters.Dynamic1Adapter
import com.tellerel.core.databinding.FragQuanziDynamicBinding
import com.tellerel.core.databinding.ItemDynamicBinding
import com.tellerel.core.databinding.ItemDynamicGameBinding
import com.tellerel.core.databinding.ItemQuanziTopBinding
import com.tellerel.core.databinding.ItemRevBinding
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.utils.checkLogin
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.reviewImages
import com.tellerel.core.utils.setConfig
import com.tellerel.core.utils.setShader
import com.tellerel.core.utils.setVisibility
import com.tellerel.core.utils.startLogin
import com.littlejerk.rvdivider.builder.XGridBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import java.util.ArrayList

/**
 * Opening an entry's detail, tapping zan and opening a QunBean link only act when startLogin(this)
 * returns true; the fab and game rows open their screens without that check.
 */
class QuanZiDynamicFragment : BaseFragment() {

    companion object {

        /**
         * The argument Bundle is empty, so arguments is non-null but carries no keys.
         */
        fun newInstance(): QuanZiDynamicFragment {
            val args = Bundle()
            val fragment =
                QuanZiDynamicFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragQuanziDynamicBinding
    /**
     * Set to true by a header tap when checkLogin() is true at that moment.
     */
    private var canJoin = false
    /**
     * Header view holding the horizontal QunBean strip; inflated once per view creation and reused
     * by getTop each time the header is attached.
     */
    private lateinit var topView: ItemRevBinding
    /**
     * Built in onViewCreated; the !! in convert relies on that having run before any image grid
     * binds.
     */
    var spacingDecoration: XGridBuilder? = null
    /**
     * Current 1-based page: reset to 1 on refresh or login, pre-incremented before each load-more
     * request and decremented if that request yields null, so a failed page 3 leaves p at 2 and
     * the next load-more asks for 3 again.
     */
    private var p = 1
    val adapter = QuanZiDynamicAdapter()
    private val topAdapter = TopAdapter()
    var list = arrayListOf<MultiItemEntity>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_quanzi_dynamic, container, false)
        topView = ItemRevBinding.inflate(layoutInflater)
        // The layout's bindings observe LiveData on the activity's lifecycle, not the view's.
        binding.lifecycleOwner = requireActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spacingDecoration = XGridBuilder(requireContext())
            .setSpacing(
                3f
            )
            .setColor(Color.BLUE)
            .setHLineColor(Color.WHITE)
            .setVLineColor(Color.WHITE)
            .setIncludeEdge(
                false
            )
            .setVerticalIncludeEdge(true)
        binding.rev.layoutManager = LinearLayoutManager(requireContext())
        binding.rev.adapter = adapter
        binding.swipe.setOnRefreshListener {
            p = 1
            // The spinner is hidden at once rather than when the reload finishes; getDynamic()
            // then empties the list before page 1 arrives.
            binding.swipe.isRefreshing = false
            getTop()
            getDynamic()
        }
        binding.fab.setOnClickListener {
            PinglunActivity.start(requireActivity())
        }


        getTop()
        getDynamic()
        adapter.loadMoreModule.setOnLoadMoreListener {
            // On success getDynamic(p) appends the page; on a null result it rolls p back and
            // reports a failed load.
            getDynamic(++p)
        }
        // A login event reloads both lists from page 1, since their contents may depend on the
        // signed-in state.
        LiveEventBus.get<Any>("login").observe(viewLifecycleOwner) {
            // The event value must be a Boolean or the cast throws; false is ignored.
            if (it as Boolean) {
                p = 1
                getDynamic()
                getTop()
            }
        }
    }

    /**
     * Each tap opens the entry's url in BrowserActivity with its name as the title.
     */
    private inner class TopAdapter :
        BaseQuickAdapter<QunBean, BaseDataBindingHolder<ItemQuanziTopBinding>>(
            R.layout.item_quanzi_top,
            null
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemQuanziTopBinding>,
            item: QunBean
        ) {
            holder.dataBinding?.setData(item)
            holder.itemView.setOnClickListener {
                if (checkLogin())
                    canJoin = true
                if (startLogin(this@QuanZiDynamicFragment)) {
                    internalStartActivity(
                        requireActivity(),
                        BrowserActivity::class.java,
                        arrayOf(
                            GlobalKeys.TITLE to item.name,
                            GlobalKeys.LINK to item.url
                        )
                    )
                }
            }

        }
    }

    fun getTop() {
        // If the header is already attached, only the strip's data is replaced, even by an empty
        // or null list, so the header stays; otherwise it is attached only for a non-empty list.
        QuanZiRequest.QuanZiQun { list ->
            if (adapter.hasHeaderLayout()) {
                topAdapter.setNewInstance(list)
            } else {
                if (list.isNullOrEmpty()) {
                    adapter.removeAllHeaderView()
                } else {
                    // Inside apply, adapter resolves to the RecyclerView's own property, so this
                    // installs topAdapter on the strip, not on the main list.
                    topView.rev.apply {
                        setBackgroundResource(R.drawable.bg_dynamic_top)
                        layoutManager =
                            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                        adapter = topAdapter
                    }
                    // Clearing first leaves topView.root as the only header.
                    adapter.removeAllHeaderView()
                    adapter.addHeaderView(topView.root)
                    topAdapter.setNewInstance(list)
                }

            }
        }
    }

    /**
     * Full reload used on start, refresh and login: the list is emptied at once and stays empty
     * until both the page 1 and game requests answer. The end check uses the page reported by the
     * response, and a null response leaves the list empty with p unchanged.
     */
    fun getDynamic() {
        adapter.setNewInstance(null)
        QuanZiRequest.getDynamic(1) { codes ->
            codes?.also {
                adapter.loadMoreModule.loadMoreComplete()
                if (it.p >= it.max_p) {
                    // With p and max_p both 1, both calls run; the second, with true, hides the
                    // load-more footer instead of showing an end view.
                    adapter.loadMoreModule.loadMoreEnd()
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
                getDynamicGame(it.data)
            }

        }
    }

    /**
     * Load-more path: p here is the parameter and shadows the field, so the end check compares the
     * requested page with max_p, while this.p below reaches the field.
     */
    fun getDynamic(p: Int = 1) {
        QuanZiRequest.getDynamic(p) { codes ->
            codes?.also {
                adapter.loadMoreModule.loadMoreComplete()
                if (p >= it.max_p) {
                    adapter.loadMoreModule.loadMoreEnd()
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
                // The first page is merged with game entries, later pages are appended as they are
                if (p == 1) {
                    getDynamicGame(it.data)
                } else
                    adapter.addData(it.data)
            } ?: run {
                // A page that did not come is asked for again on the next load-more.
                this.p--
                adapter.loadMoreModule.loadMoreFail()
            }

        }
    }

    /**
     * Called only with a page-1 result; those entries are held until the game request answers,
     * then added one at a time, and j counts games already placed, so games go in order and extras
     * are dropped. With 7 entries and 5 games, game 0 follows entry index 2 and game 1 follows
     * index 5; the rest are not shown. If the game request yields null, only the entries are
     * added.
     */
    fun getDynamicGame(dynamicBeans: ArrayList<DynamicBean>) {
        var j = 0
        QuanZiRequest.getDynamicGame { dynamicGameBeans ->
            dynamicBeans.forEachIndexed { index, dynamicBean ->
                val i = index + 1
                adapter.addData(dynamicBean)
                // After every third dynamic, insert the next game entry
                if (index > 0 && i % 3 == 0 && dynamicGameBeans != null && j < dynamicGameBeans.size) {
                    // Type 1 makes the adapter bind this item with item_dynamic_game.
                    dynamicGameBeans[j].itemType = 1
                    adapter.addData(dynamicGameBeans[j])
                    j += 1
                }
            }
        }

    }

    /**
     * Type 0 rows are cast to DynamicBean with item_dynamic and type 1 rows to DynamicGameBean
     * with item_dynamic_game; any other type has no binding code. Paging comes from
     * LoadMoreModule.
     */
    inner class QuanZiDynamicAdapter :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseDataBindingHolder<ViewDataBinding>>(list),
        LoadMoreModule {
        init {
            addItemType(0, R.layout.item_dynamic)
            addItemType(1, R.layout.item_dynamic_game)
        }

        /**
         * A call without payloads falls back to the full bind through onBindViewHolder; with a
         * payload, a type 0 row only rewrites the zan count and icon, leaving video and images
         * untouched.
         */
        override fun convert(
            holder: BaseDataBindingHolder<ViewDataBinding>,
            item: MultiItemEntity,
            payloads: List<Any>
        ) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, holder.position)
            } else {
                when (item.itemType) {
                    0 -> {
                        item as DynamicBean
                        val binding = holder.dataBinding as ItemDynamicBinding
                        binding.tvZan.text = item.zan.toString()
                        if (item.is_zan() == 0) {
                            binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.drawable.ic_nozan), null, null, null
                            )
                        } else {
                            binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.drawable.ic_zan1), null, null, null
                            )
                        }

                    }
                }
            }
        }

        /**
         * Rows are recycled, so each branch resets the visibilities it depends on and its
         * listeners capture the item being bound.
         */
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: MultiItemEntity) {
            when (item.itemType) {
                0 -> {
                    item as DynamicBean
                    val binding = holder.dataBinding as ItemDynamicBinding
                    binding.data = item
                    binding.root.setOnClickListener {

                        if (startLogin(this@QuanZiDynamicFragment)) {
                            PingLunDetailActivity.start(requireContext(), item)
                        }

                    }
                    binding.tvZan.text = item.zan.toString()
                    binding.tvZan.setOnClickListener {
                        if (startLogin(this@QuanZiDynamicFragment)) {
                            // The item's state flips only when the request calls back: is_zan 0
                            // with zan 10 becomes 1 with 11, and is_zan 1 with zan 10 becomes 0
                            // with 9.
                            QuanZiRequest.DynamicZan(item.id) {
                                runCatching {
                                    if (item.is_zan() == 0) {
                                        item.zan = item.zan + 1
                                        item.set_zan(1)
                                    } else {
                                        item.set_zan(0)
                                        item.zan = item.zan - 1
                                    }

                                    // The position is read when the callback runs, and R.id.tvZan
                                    // as payload routes to the partial bind above; runCatching
                                    // drops any exception from this block.
                                    this.notifyItemChanged(holder.position, R.id.tvZan)
                                }

                            }
                        }

                    }
                    if (item.is_zan() == 0) {
                        binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.drawable.ic_nozan),
                            null,
                            null,
                            null
                        )
                    } else {
                        binding.tvZan.setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.drawable.ic_zan1),
                            null,
                            null,
                            null
                        )
                    }
                    // The tag shows only for one of two exact note values, each with its own text
                    // colour and the first also with a background tint; an empty or any other note
                    // hides it.
                    if (item.note.isNullOrEmpty()) {
                        binding.tvTags.setVisibility(false)
                    } else {
                        binding.tvTags.setVisibility(true)
                        if (item.note == "常驻玩家") {
                            binding.tvTags.setTextColor(Color.parseColor("#FFFF5D5D"))
                            binding.tvTags.setBackgroundResource(R.drawable.bg_tips)
                            binding.tvTags.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor("#FFFFECEC"))
                        } else if (item.note == "资深玩家") {
                            binding.tvTags.setTextColor(Color.parseColor("#FF6A3400"))
                            binding.tvTags.setBackgroundResource(R.drawable.bg_tips)
                            binding.tvTags.backgroundTintList = null
                        } else {
                            binding.tvTags.setVisibility(false)
                        }
                    }
                    // The shader and name are applied through post, on the view's message queue
                    // after this bind returns, not during it.
                    binding.tvUserName.post {
                        binding.tvUserName.setShader(item.color)
                        binding.tvUserName.text = item.pet_name
                    }
                    // A video takes priority over images; its cover is the first image if there is
                    // one, else null, and the holder position goes to setConfig.
                    if (item.video.isNullOrEmpty().not()) {
                        binding.revImg.setVisibility(false)
                        binding.videoPlayer.setVisibility(true)
                        if (item.img != null && item.img.size > 0) {
                            binding.videoPlayer.setConfig(
                                item.video,
                                item.img[0],
                                holder.position
                            )
                        } else {
                            binding.videoPlayer.setConfig(item.video, null, holder.position)
                        }
                    } else if (item.img.isNullOrEmpty().not()) {
                        binding.revImg.setVisibility(true)
                        binding.videoPlayer.setVisibility(false)
                        // Six spans per row: one image spans 6, two images span 3 each, three or
                        // more span 2 each, so five images lay out as three then two.
                        val manager = GridLayoutManager(requireContext(), 6)
                        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                var spanCount = 2
                                when (item.img.size) {
                                    1 -> {
                                        spanCount = 6
                                    }
                                    2 -> {
                                        spanCount = 3
                                    }
                                    else -> {

                                    }
                                }
                                return spanCount
                            }
                        }
                        // A decoration is added only when the grid has none, so rebinding a
                        // recycled row does not stack spacing.
                        if (binding.revImg.itemDecorationCount > 0) {
                            binding.revImg.getItemDecorationAt(0)
                        } else {
                            binding.revImg.addItemDecoration(
                                spacingDecoration!!.build()
                            )
                        }
                        binding.revImg.layoutManager = manager
                        // A new image adapter is made on every bind from this item's images and
                        // video; tapping one opens reviewImages at that index.
                        val adapter = Dynamic1Adapter(
                            R.layout.game_detail_banner_item1,
                            item.img,
                            item.video
                        )
                        binding.revImg.adapter = adapter
                        adapter.setOnItemClickListener { _, _, position ->
                            reviewImages(
                                this@QuanZiDynamicFragment,
                                item.img,
                                position
                            )
                        }
                    } else {
                        binding.revImg.setVisibility(false)
                        binding.videoPlayer.setVisibility(false)
                    }
                }
                // Both the row and tvDown open the game's detail screen by id; tvType joins point,
                // type and size with spaces.
                1 -> {
                    item as DynamicGameBean
                    val binding = holder.dataBinding as ItemDynamicGameBinding
                    binding.root.setOnClickListener {
                        GameDetailActivity1.start(requireContext(), item.id)
                    }
                    binding.data = item
                    binding.rb.setGrade(item.tuijianzhishu)
                    binding.tvType.text = item.point + "  " + item.type + "   " + item.size
                    binding.tvDown.setOnClickListener {
                        GameDetailActivity1.start(requireContext(), item.id)
                    }
                }
            }
        }
    }

    /**
     * Pauses GSYVideoManager's playback before the fragment's own pause handling.
     */
    override fun onPause() {
        GSYVideoManager.onPause()
        super.onPause()
    }
}
