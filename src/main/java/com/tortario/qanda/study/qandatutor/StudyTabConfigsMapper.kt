/*
 * Extension functions that turn decoded DTOs into their mapped models, including the nested Biz
 * tab.
 */
package com.tortario.qanda.study.qandatutor

fun StudyTabDto.convertToData() = StudyTab(
    studyTabNewBadgeRevision = studyTabNewBadgeRevision.toInt(),
    studyBizTab = studyBizTab.convertToData()
)

fun StudyBizTabDto.convertToData() = StudyBizTab(
    studyBizTabNewBadgeRevision = studyBizTabNewBadgeRevision.toInt(),
    studyBizTabTitle = studyBizTabTitle,
    studyBizTabUrl = studyBizTabUri
)
