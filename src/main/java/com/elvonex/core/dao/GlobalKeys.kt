/*
 * Shared string constants: a download folder name and four key names.
 */
package com.elvonex.core.dao

object GlobalKeys {
    const val FILE_DIR = "download"
    const val TITLE = "title"
    const val LINK = "link"
    const val TYPE = "type"
    const val KEY = "key"
}
