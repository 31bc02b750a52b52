/*
 * Gson-mapped subject whose private numeric id can be resolved to a SpecialtySubjectType through
 * getSubjectType. The class is Serializable, so the whole object can be passed along.
 */
package com.tortario.domain.teacher.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SpecialtySubject(
    @SerializedName("subject_id") private val subjectId: Int,
    @SerializedName("subject_name") val subjectName: String
) : Serializable {
    fun getSubjectType(): SpecialtySubjectType? {
        // Compares the id with each enum constant's subjectId; for example, id 3 returns SOCIETY,
        // and any id outside 1 to 5 returns null instead of throwing.
        return when (subjectId) {
            SpecialtySubjectType.MATH.subjectId -> SpecialtySubjectType.MATH
            SpecialtySubjectType.SCIENCE.subjectId -> SpecialtySubjectType.SCIENCE
            SpecialtySubjectType.SOCIETY.subjectId -> SpecialtySubjectType.SOCIETY
            SpecialtySubjectType.KOREAN.subjectId -> SpecialtySubjectType.KOREAN
            SpecialtySubjectType.ENGLISH.subjectId -> SpecialtySubjectType.ENGLISH
            else -> null
        }
    }
}
