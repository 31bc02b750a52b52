package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentSchoolRequestBody(
    val schoolId: String?,
    val grade: Int?,
    @SerialName("eduStandardSchoolClassId")
    val classId: Long?,
    @SerialName("eduStandardSchoolClassStatus")
    val classStatus: String?
)
