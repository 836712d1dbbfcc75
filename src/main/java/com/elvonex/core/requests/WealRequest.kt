package com.elvonex.core.requests

import com.elvonex.core.beans.Coupon
import com.elvonex.core.beans.CouponGame
import com.elvonex.core.beans.DealPage
import com.elvonex.core.beans.Deal
import com.elvonex.core.beans.Page
import com.elvonex.core.beans.Share
import com.elvonex.core.beans.ShareRecord
import com.elvonex.core.beans.SignV3
import com.elvonex.core.toast

object WealRequest {
    fun share(listener: Share.() -> Unit) = api("weal", "share").send<Share> { it.listener() }

    /** Invited friends (type 0) or earned rewards (type 1). */
    fun shareHistory(type: Int, listener: (ArrayList<ShareRecord>) -> Unit) = api("weal", "sharehistory").add("type", type).send(done = listener)

    /** Deals by [sort] (0 newest, 1 price up, 2 price down) whose name holds [keyword]. */
    fun dealList(sort: Int, system: Int, page: Int, keyword: String, failed: () -> Unit = {}, listener: DealPage.() -> Unit) =
        api("trade", "list").add("sort", sort).add("system", system).add("page", page).add("keyword", keyword)
            .send<DealPage>({ toast(it); failed() }) { it.listener() }

    fun deal(id: String, listener: (Deal) -> Unit) = api("trade", "detail").add("id", id).send(done = listener)

    /** Games with coupons: the list, the next page and the last page. */
    fun coupons(page: Int, listener: (List<CouponGame>, Int, Int) -> Unit) =
        api("weal", "coupons").add("page", page).send<Page<CouponGame>> { listener(it.data, it.p, it.max_p) }

    fun getCoupon(id: Int, listener: () -> Unit) = api("weal", "getcoupon").add("id", id).send<String> { listener() }

    /** The coupons the user has claimed. */
    fun myCoupons(listener: (ArrayList<Coupon>) -> Unit) = api("weal", "mycoupons").send(done = listener)

    fun getSignInfo(listener: SignV3.() -> Unit) = api("weal", "signinfo").send<SignV3> { it.listener() }

    /** The sign-in rules, as HTML. */
    fun signRule(listener: String.() -> Unit) = api("weal", "signrule").send<String> { it.listener() }
}
