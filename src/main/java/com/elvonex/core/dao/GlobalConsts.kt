/*
 * URLs built from Base's server address: v3 user and notice endpoints with their ct and ac query,
 * and two page links.
 */
package com.elvonex.core.dao

import com.elvonex.core.base.Base

object GlobalConsts {
    val LOGIN = "${Base.BASEURLV3}/?ct=user&ac=login"
    val REGBYUSERNAME = "${Base.BASEURLV3}/?ct=user&ac=regname"
    val REGBYPHONE = "${Base.BASEURLV3}/?ct=user&ac=regphone"
    val NOTICEREAD = "${Base.BASEURLV3}/?ct=notice&ac=read"
    val NOTICEDELETE = "${Base.BASEURLV3}/?ct=notice&ac=delete"
    val PRIVACY_PACT = "${Base.BASEURL}page/privacy"
    val NEWS_XQ = "${Base.BASEURL}news/"
}
