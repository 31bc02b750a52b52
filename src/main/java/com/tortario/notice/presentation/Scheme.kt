package com.tortario.notice.presentation

/**
 * Deep link address of the notice list (NoticeListActivity). Written from its caller.
 */
object Scheme {
    const val NOTICE = "qanda://notice"
}
