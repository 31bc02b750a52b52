/*
 * Top-level JSON shape of the "studyTab" config, with a Float badge revision and a nested Biz tab.
 */
package com.tortario.qanda.study.qandatutor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudyTabDto(
    @SerialName("studyTabNewBadgeRevision")
    val studyTabNewBadgeRevision: Float,
    val studyBizTab: StudyBizTabDto
)
