/*
 * Holds a subject id and name from JSON and maps the id to a SpecialtySubjectType.
 */
package com.tortario.domain.accounts

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpecialtySubject(
    @SerializedName("subject_id") val subjectId: Int,
    @SerializedName("subject_name") val subjectName: String,
) : Serializable {
    /**
     * Recomputed on each read; ids 1 to 5 match the enum codes, so 3 gives SOCIETY and anything
     * else gives null.
     */
    val subjectType: SpecialtySubjectType?
        get() = when (subjectId) {
            1 -> SpecialtySubjectType.MATH
            2 -> SpecialtySubjectType.SCIENCE
            3 -> SpecialtySubjectType.SOCIETY
            4 -> SpecialtySubjectType.KOREAN
            5 -> SpecialtySubjectType.ENGLISH
            else -> null
        }
}
