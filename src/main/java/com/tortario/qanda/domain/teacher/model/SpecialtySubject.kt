package com.tortario.qanda.domain.teacher.model

import hr.c_2
import java.io.Serializable

data class SpecialtySubject(
    @c_2("subject_id") val subjectId: Int,
    @c_2("subject_name") val subjectName: String
) : Serializable {

    /**
     * Returns null when subjectId matches no entry, for example 6.
     */
    fun getSubjectType(): SpecialtySubjectType? {
        return SpecialtySubjectType.values().find { it.subjectId == this.subjectId }
    }
}
