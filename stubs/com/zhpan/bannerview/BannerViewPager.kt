// Stand-in for BannerViewPager 3.1 (not served here) on ViewPager2: pages from an adapter, a page click,
// automatic paging every interval while the lifecycle is resumed, page margin and reveal width.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T>(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val viewPager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<T, *>? = null
    private var interval = 3000L
    private var resumed = true
    private val next = Runnable { turn() }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle) = apply {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            resumed = event != Lifecycle.Event.ON_PAUSE && event != Lifecycle.Event.ON_DESTROY
            removeCallbacks(next)
            if (resumed) postDelayed(next, interval)
        })
    }

    fun setOnPageClickListener(listener: (position: Int) -> Unit) = apply { click = listener }

    fun setAdapter(adapter: BaseBannerAdapter<T, *>) = apply { this.adapter = adapter }

    fun setInterval(interval: Int) = apply { this.interval = interval.toLong() }

    fun setPageMargin(margin: Int) = apply { viewPager.setPageTransformer(MarginPageTransformer(margin)) }

    fun setRevealWidth(width: Int) = apply {
        (viewPager.getChildAt(0) as RecyclerView).apply { setPadding(width, 0, width, 0); clipToPadding = false }
    }

    /** Page styles change only how neighbouring pages are drawn; every style shows the same pages here. */
    fun setPageStyle(style: Int) = this

    fun create(data: List<T>) {
        // Without an adapter this returns quietly, while BannerViewPager throws a
        // NullPointerException asking for one.
        val a = adapter ?: return
        a.data = data
        a.click = click
        viewPager.adapter = a
        removeCallbacks(next)
        postDelayed(next, interval)
    }

    private var click: ((Int) -> Unit)? = null

    private fun turn() {
        val count = adapter?.itemCount ?: 0
        // The modulo wraps from the last page back to the first. The library's looping adapter
        // reports a very large count, so its paging never jumps back, and it pauses while the
        // banner is touched, which this stub does not.
        if (resumed && count > 1) viewPager.currentItem = (viewPager.currentItem + 1) % count
        postDelayed(next, interval)
    }
}

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: T, position: Int, pageSize: Int)

    fun <V : View> findView(id: Int): V = itemView.findViewById<V>(id)!!
}

abstract class BaseBannerAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {
    internal var data: List<T> = emptyList()
    internal var click: ((Int) -> Unit)? = null

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun createViewHolder(itemView: View, viewType: Int): VH

    abstract fun onBind(holder: VH, data: T, position: Int, pageSize: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false), viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBind(holder, data[position], position, data.size)
        holder.itemView.setOnClickListener { click?.invoke(position) }
    }

    override fun getItemCount() = data.size
}
