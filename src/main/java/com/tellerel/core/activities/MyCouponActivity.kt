/*
 * Lists the user's claimed coupons in the shared list layout. Each coupon is one text line built
 * from the couponLine string with its name, amount and condition. The empty layout shows whenever
 * the list has no items, both before the answer and after an empty one.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Coupon
import com.elvonex.core.requests.WealRequest
import com.tellerel.core.R
import kotlinx.android.synthetic.main.activity_list.*

/** The coupons the user has claimed. */
class MyCouponActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        close.setOnClickListener { finish() }
        tvTitle.setText(R.string.myCoupons)
        // Reuses the one-text reply row layout, of which only the text view is set.
        val adapter = object : BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.item_reply) {
            override fun convert(holder: BaseViewHolder, item: Coupon) {
                holder.setText(R.id.text, getString(R.string.couponLine, item.name, item.money, item.condition))
            }
        }
        adapter.setEmptyView(R.layout.empty)
        rvList.adapter = adapter
        WealRequest.myCoupons { adapter.setNewInstance(it) }
    }
}
