/*
 * Gson-mapped subject that pairs an id with a display name and can be resolved to a known subject
 * type.
 */
package com.tortario.qanda.domain.teacher.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpecialtySubject(
    @SerializedName("subject_id") val subjectId: Int,
    @SerializedName("subject_name") val subjectName: String
) : Serializable {

    /**
     * Searches the enum by id and returns null when no entry matches, for example id 6.
     */
    fun getSubjectType(): SpecialtySubjectType? {
        return SpecialtySubjectType.values().find { it.subjectId == this.subjectId }
    }
}
