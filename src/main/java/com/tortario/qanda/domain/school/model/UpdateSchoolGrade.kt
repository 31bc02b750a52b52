/*
 * Holds a nullable school title and id plus grade and grade category, with equality and hashing
 * over all four fields.
 */
package com.tortario.qanda.domain.school.model

class UpdateSchoolGrade(
    val schoolTitle: String?,
    val schoolId: Int?,
    val grade: Int,
    val gradeCategory: Int
) {
    override fun toString(): String =
        "UpdateSchoolGrade(schoolId=$schoolId, schoolTitle=$schoolTitle, grade=$grade, gradeCategory=$gradeCategory)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateSchoolGrade) return false
        if (schoolId != other.schoolId) return false
        if (schoolTitle != other.schoolTitle) return false
        if (grade != other.grade) return false
        return gradeCategory == other.gradeCategory
    }

    override fun hashCode(): Int {
        // Null fields hash as 0; for example, null id and title with grade 2 and category 1 give
        // ((0*31+0)*31+2)*31+1 = 63.
        var result = schoolId?.hashCode() ?: 0
        result = result * 31 + (schoolTitle?.hashCode() ?: 0)
        result = result * 31 + grade
        return result * 31 + gradeCategory
    }
}
