package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchoolExamUploadInfo(
    @SerialName("paperRecruitment")
    val paperRecruitmentId: String,
    val paperRecruitmentLabel: String,
    val entryPoint: String,
    val uploadEntryPoint: String,
    val examScheduleType: String,
    val subjectId: String,
    val courseId: String
): java.io.Serializable
