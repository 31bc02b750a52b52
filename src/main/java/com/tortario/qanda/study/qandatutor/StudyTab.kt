/*
 * Mapped study tab config: an integer new-badge revision plus its nested Biz tab.
 */
package com.tortario.qanda.study.qandatutor

data class StudyTab(
    val studyTabNewBadgeRevision: Int,
    val studyBizTab: StudyBizTab
)
