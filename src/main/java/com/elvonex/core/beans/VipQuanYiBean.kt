package com.elvonex.core.beans

/** A VIP benefit; content_2 is the link of its page. */
data class VipQuanYiBean(var content_2: String = "")
