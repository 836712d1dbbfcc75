package com.elvonex.core.beans

/** The account's safety info: the bound phone and the verified real name, empty when none. */
data class SafetyV3(var phone: String = "", var realname: String = "")
