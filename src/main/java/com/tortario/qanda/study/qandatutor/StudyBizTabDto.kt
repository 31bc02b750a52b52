/*
 * JSON shape of the Biz tab config, decoded by kotlinx.serialization and mapped into StudyBizTab.
 */
package com.tortario.qanda.study.qandatutor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudyBizTabDto(
    @SerialName("studyBizTabNewBadgeRevision")
    val studyBizTabNewBadgeRevision: Float,
    @SerialName("studyBizTabTitle")
    val studyBizTabTitle: String,
    @SerialName("studyBizTabUri")
    val studyBizTabUri: String
)
