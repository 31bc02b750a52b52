/*
 * Mapped Biz tab settings: an integer new-badge revision, a title and a URL.
 */
package com.tortario.qanda.study.qandatutor

data class StudyBizTab(
    val studyBizTabNewBadgeRevision: Int,
    val studyBizTabTitle: String,
    val studyBizTabUrl: String
)
