/*
 * A Content item holding a list of Notice entries.
 */
package com.tortario.qanda.domain.community.model

data class NoticeList(
    val notices: List<Notice>
) : Content
