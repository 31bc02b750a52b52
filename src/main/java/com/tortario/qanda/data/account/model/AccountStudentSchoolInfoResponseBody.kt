/*
 * Holds one school entry decoded with kotlinx.serialization: only id is required, and the class
 * fields are read from the JSON keys schoolClassId and schoolClassName.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountStudentSchoolInfoResponseBody(
    val id: Int,
    val title: String?,
    val name: String?,
    val description: String?,
    val gradeCategory: Int?,
    @SerialName("schoolClassId")
    val classId: Long?,
    @SerialName("schoolClassName")
    val className: String?
)
