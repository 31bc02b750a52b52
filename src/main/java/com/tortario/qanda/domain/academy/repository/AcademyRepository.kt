/*
 * Declares the data operations the academy use cases call. Suspend methods fetch or send academy,
 * class, lesson, assignment, submission and drawing data, keyed mostly by academyId plus an
 * assignment, student or class id. Plain methods save and read names, registration status and
 * class states. CreateSubmissionUseCase reaches createAssignmentSubmission after parsing both ids
 * out of one string.
 */
package com.tortario.qanda.domain.academy.repository

import com.tortario.qanda.domain.academy.model.Academy
import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.domain.academy.model.AcademyClassState
import com.tortario.qanda.domain.academy.model.AcademyRegistrationStatus
import com.tortario.qanda.domain.academy.model.AcademyUserProfile
import com.tortario.qanda.domain.academy.model.AssignmentDrawing
import com.tortario.qanda.domain.academy.model.AssignmentGrade
import com.tortario.qanda.domain.academy.model.AssignmentReport
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.model.Circuit
import com.tortario.qanda.domain.academy.model.CircuitCompletion
import com.tortario.qanda.domain.academy.model.Content
import com.tortario.qanda.domain.academy.model.Lesson
import com.tortario.qanda.domain.academy.model.NoteSubmission
import com.tortario.qanda.domain.academy.model.ProblemSummary
import com.tortario.qanda.domain.academy.model.Solution
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.StudentAssignmentDrawing
import com.tortario.qanda.domain.academy.model.StudentAttendance
import com.tortario.qanda.domain.academy.model.StudentLesson
import com.tortario.qanda.domain.academy.model.StudentRegistration
import com.tortario.qanda.domain.academy.model.StudentSprintPointer
import com.tortario.qanda.domain.schoolexam.model.Problem

/**
 * Suspend methods signal failure by throwing, so callers wrap them, as the use cases here do with
 * runCatching.
 */
interface AcademyRepository {
    suspend fun getAcademyStatus(academyId: Int): List<AcademyClass>

    suspend fun getAcademyList(academyId: Int, names: List<String>): List<Circuit>

    suspend fun getAcademyInfo(academyId: Int, filter: String?): List<Lesson>

    suspend fun getAcademyItems(academyId: Int, studentId: Int): List<NoteSubmission>

    suspend fun getAcademyItemsByName(academyId: Int, classId: String): List<StudentLesson>

    suspend fun getAcademyDetails(academyId: Int, studentId: Int, circuitIds: List<String>): List<CircuitCompletion>

    suspend fun getAcademyProgress(academyId: Int, assignmentId: Int, pageSize: Int): List<AssignmentGrade>

    suspend fun getAttendanceRecords(academyId: Int, assignmentId: Int, pageSize: Int): List<AssignmentSubmission>

    suspend fun submitNote(academyId: Int, assignmentId: Int, problem: String): List<StudentAssignmentDrawing>

    /**
     * Returns Unit, so success shows only in the call not throwing.
     */
    suspend fun deleteAssignmentDrawing(academyId: Int, assignmentId: Int)

    suspend fun getAssignmentReport(academyId: Int, assignmentId: Int): AssignmentReport

    /**
     * Takes ids as an Array, while every other id list here is a List.
     */
    suspend fun getAcademyByIds(academyId: Int, ids: Array<String>): List<StudentAttendance>

    suspend fun getAcademyResults(academyId: Int, names: List<String>): List<Content>

    suspend fun registerStudent(academyId: Int, assignment: String): List<Circuit>

    suspend fun getStudentRegistration(academyId: Int, studentId: Int): StudentRegistration

    suspend fun getAcademy(academyId: Int): Academy

    /**
     * The result is nullable, so a caller must handle a missing Content as well as a thrown
     * failure.
     */
    suspend fun getContent(academyId: Int, name: String): Content?

    suspend fun getUserProfile(userId: Int): AcademyUserProfile

    suspend fun getStudentStatus(academyId: Int, assignmentId: Int): List<ProblemSummary>

    suspend fun getAssignmentItems(academyId: Int, assignmentId: Int, pageSize: Int): List<Solution>

    /**
     * isTotalMode asks for the full view of each assignment; it defaults to false.
     */
    suspend fun getFilteredItems(
        academyId: Int,
        names: List<String>,
        filterType: FilterType,
        pageSize: Int,
        isTotalMode: Boolean = false,
    ): List<StudentAssignment>

    /**
     * Works on a single assignment, like getFilteredItems, but isTotalMode has no default here, so
     * every caller must pass it explicitly.
     */
    suspend fun getStudentAssignment(academyId: Int, assignmentId: Int, isTotalMode: Boolean): StudentAssignment

    /**
     * isTotalMode again has no default, unlike in getFilteredItems.
     */
    suspend fun getProblems(academyId: Int, assignmentId: Int, pageSize: Int, isTotalMode: Boolean): List<Problem>

    /**
     * Not suspending, like the other reads of locally stored values below.
     */
    fun getClassCount(academyId: Int): Int

    /**
     * The result is nullable, so callers need a branch for an academy with no type.
     */
    fun getAcademyType(academyId: Int): Academy.Type?

    fun saveDisplayNames(displayNames: List<String>)

    /**
     * The counterpart of saveDisplayNames. Neither method takes an academyId, so the names are not
     * keyed by academy in this interface.
     */
    fun getDisplayNames(): List<String>

    /**
     * Unlike isRegistered, neither this method nor getRegistrationStatus takes an academyId.
     */
    fun saveRegistrationStatus(status: AcademyRegistrationStatus)

    fun getRegistrationStatus(): AcademyRegistrationStatus

    fun isRegistered(academyId: Int): Boolean

    /**
     * Paired with getAcademyClassStates, which returns the list without taking any arguments.
     */
    fun saveAcademyClassStates(states: List<AcademyClassState>)

    fun getAcademyClassStates(): List<AcademyClassState>

    suspend fun getSubmissionList(
        academyId: Int,
        studentId: Int,
        days: Int,
        isPrevious: Boolean,
    ): List<StudentSprintPointer>

    suspend fun getStudentAttendance(academyId: Int, classId: Int, lessonId: Int): StudentAttendance

    /**
     * Has the same parameters and return type as updateAssignmentSubmission.
     * CreateSubmissionUseCase fills academyId and assignmentId from AcademyParams.parse.
     */
    suspend fun createAssignmentSubmission(
        academyId: Int,
        assignmentId: Int,
        submission: AssignmentSubmission,
    ): AssignmentSubmission

    suspend fun updateAssignmentSubmission(
        academyId: Int,
        assignmentId: Int,
        submission: AssignmentSubmission,
    ): AssignmentSubmission

    /**
     * Returns Unit, like deleteAssignmentDrawing, so failures surface only as exceptions.
     */
    suspend fun saveAssignmentDrawings(
        academyId: Int,
        assignmentId: Int,
        drawings: List<AssignmentDrawing>,
    )

    suspend fun getNoteSubmission(academyId: Int, studentId: Int): NoteSubmission

    /**
     * Chooses the kind of items getFilteredItems returns. CONTENT and ASSIGNMENT are its only
     * values, so a `when` over it needs just these two branches.
     */
    enum class FilterType {
        CONTENT,
        ASSIGNMENT
    }
}
