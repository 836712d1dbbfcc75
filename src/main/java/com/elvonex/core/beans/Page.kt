package com.elvonex.core.beans

/** One page of a list: [p] is the next page to ask for, [max_p] the last page. */
data class Page<T>(var p: Int = 1, var max_p: Int = 1, var data: ArrayList<T> = arrayListOf())
