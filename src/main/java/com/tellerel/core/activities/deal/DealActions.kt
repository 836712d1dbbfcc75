package com.tellerel.core.activities.deal

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.elvonex.core.base.Base
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.utils.internalStartActivity

/** The market's sort choice: shows it, sorts the market by it and closes the list. */
class SortWindowAction(private val activity: DealActivity, private val tvSort: TextView, private val list: ArrayList<String>) :
    (PopupWindow, Int) -> Unit {
    override fun invoke(window: PopupWindow, position: Int) {
        tvSort.text = list[position]
        activity.sort = position
        activity.refresh()
        window.dismiss()
    }
}

/** Opens a page of the market for the logged-in user. */
open class TradePageClick(private val activity: DealActivity, private val title: Int, private val ac: String) : View.OnClickListener {
    override fun onClick(v: View) = internalStartActivity(
        activity, BrowserActivity::class.java,
        arrayOf(GlobalKeys.TITLE to activity.getString(title), GlobalKeys.LINK to "${Base.BASEURL}?ct=trade&ac=$ac&uid=${MMKVConsts.uid}")
    )
}

/** Sell an account. */
class SoldLoginClick(activity: DealActivity) : TradePageClick(activity, R.string.sellAccount, "sell")

/** The user's trades. */
class HistoryLoginClick(activity: DealActivity) : TradePageClick(activity, R.string.myTrades, "history")

/** Customer service. */
class ServiceLoginClick(activity: DealActivity) : TradePageClick(activity, R.string.service, "service")
