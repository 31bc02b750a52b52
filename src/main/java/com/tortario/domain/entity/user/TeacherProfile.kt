/*
 * Holds a teacher's editable profile fields, with counters defaulting to zero and flags to false,
 * and builds one display line from the university name and major.
 */
package com.tortario.domain.entity.user

data class TeacherProfile(
        var selfIntro: String,
        var major: String? = null,
        var university: University? = null,
        var curricularGarnet: Int = 0,
        var extracurricularGarnet: Int = 0,
        var isUniversityVerified: Boolean = false,
        var point: Int = 0,
        var receiveTargetedQuestion: Boolean = false
) {

    /**
     * Gives "" when both are null; a major with no university name gets no leading space, while
     * both give "name major" with one space.
     */
    fun getSchoolText(): String {
        var result = ""

        if (university?.name != null) {
            result += "${university!!.name}"
        }

        if (major != null) {
            if (result == "") {
                result += major
            } else {
                result += " $major"
            }
        }

        return result
    }
}
