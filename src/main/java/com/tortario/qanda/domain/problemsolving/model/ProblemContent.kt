/*
 * Models the two kinds of problem content, an academy assignment or a school exam track, with a
 * display name held in the base class. The sealed hierarchy lets GetSolutionUseCase branch on the
 * kind exhaustively.
 */
package com.tortario.qanda.domain.problemsolving.model

import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.StudentAssignment
import java.io.Serializable

sealed class ProblemContent(
    val name: String
) : Serializable {
    /**
     * Reads its values out of StudentAssignment once, at construction; the base name and
     * studentAssignmentName both come from assignment.name.
     */
    class AcademyAssignment(assignment: StudentAssignment) :
        ProblemContent(assignment.name) {
        val assignmentId: Int = assignment.paramValue
        val studentAssignmentName: String = assignment.name
        val problemCount: Int = assignment.problemCount
        val type: ContentType = assignment.type

        /**
         * Compares the four copied fields but not the base name, which always matches
         * studentAssignmentName.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is AcademyAssignment) return false

            if (assignmentId != other.assignmentId) return false
            if (studentAssignmentName != other.studentAssignmentName) return false
            if (problemCount != other.problemCount) return false

            return type == other.type
        }

        /**
         * Uses the same fields as equals, so equal objects hash equally.
         */
        override fun hashCode(): Int {
            var result = assignmentId
            result = 31 * result + studentAssignmentName.hashCode()
            result = 31 * result + problemCount
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "AcademyAssignment(assignmentId=$assignmentId, studentAssignmentName=$studentAssignmentName, problemCount=$problemCount, type=$type)"
        }
    }

    /**
     * A data class, so equality uses trackId only; trackId also becomes the name.
     */
    data class SchoolExam(val trackId: String) :
        ProblemContent(
            trackId
        )
}
