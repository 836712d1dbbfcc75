package com.tellerel.core.uis

import android.content.Context
import android.view.View
import android.widget.TextView
import com.elvonex.core.beans.Sort
import com.tellerel.core.R

object TabItems {
    /** A rank tab: the category's name in a text with the id text. */
    fun getGameRankTabView(context: Context, position: Int, list: ArrayList<Sort>): View =
        (View.inflate(context, R.layout.item_rank_tab, null) as TextView).apply { text = list[position].name }
}
