/*
 * One notice view log entry, where every field is nullable and may be missing.
 */
package com.tortario.qanda.domain.notice.model

data class NoticeViewLogModel(
    val adId: String?,
    val status: String?,
    val error: String?,
    val noticeAdId: String?,
    val screen: String?,
    val mediation: String?,
    val uuid: String?
)
