/*
 * Holds fields serialized with kotlinx.serialization, where classId and classStatus use the JSON
 * names given by their SerialName annotations.
 */
package com.tortario.qanda.data.school.repository.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileAnnuallyBody(
    val schoolId: String?,
    val grade: Int,
    @SerialName("eduStandardSchoolClassId")
    val classId: Long?,
    @SerialName("eduStandardSchoolClassStatus")
    val classStatus: String?,
    val annualProfileUpdateConfigId: Int
)
