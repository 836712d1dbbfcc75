package com.elvonex.core.beans

/** A message to the user; read is 1 once opened. */
data class Notice(var id: Int = 0, var title: String = "", var content: String = "", var time: String = "", var read: Int = 0)
