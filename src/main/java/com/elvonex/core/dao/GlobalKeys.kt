package com.elvonex.core.dao

object GlobalKeys {
    const val FILE_DIR = "download"
    const val TITLE = "title"
    const val LINK = "link"
}
