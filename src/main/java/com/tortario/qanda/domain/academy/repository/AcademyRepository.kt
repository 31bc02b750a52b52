package com.tortario.qanda.domain.academy.repository

import com.tortario.qanda.domain.academy.model.Academy
import com.tortario.qanda.domain.academy.model.AcademyClassState
import com.tortario.qanda.domain.academy.model.AcademyRegistrationStatus
import com.tortario.qanda.domain.academy.model.AcademyUserProfile
import com.tortario.qanda.domain.academy.model.AssignmentDrawing
import com.tortario.qanda.domain.academy.model.AssignmentReport
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.model.Content
import com.tortario.qanda.domain.academy.model.NoteSubmission
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.StudentAttendance
import com.tortario.qanda.domain.academy.model.StudentRegistration
import com.tortario.qanda.domain.schoolexam.model.Problem

/**
 * Methods returning Result report failure inside it. Suspend methods returning a plain value can
 * only signal failure by throwing, so callers wrap them, as the use cases here do with
 * runCatching.
 */
interface AcademyRepository {
    /**
     * Not suspending, so callable outside a coroutine, unlike getAcademy.
     */
    fun getAcademyType(academyId: Int): Academy.Type

    suspend fun getAcademy(academyId: Int): Academy

    suspend fun checkSprintPointerAvailable(academyId: Int): Result<Boolean>

    fun isRegistered(academyId: Int): Boolean

    fun getRegistrationStatus(): AcademyRegistrationStatus

    fun saveRegistrationStatus(status: AcademyRegistrationStatus)

    suspend fun getStudentStatus(
        academyId: Int,
        studentId: Int,
    ): StudentRegistration

    suspend fun registerStudent(
        academyId: Int,
        name: String,
    ): Result<StudentRegistration>

    suspend fun getAcademyByIds(academyId: Int, ids: Array<String>): Result<List<Academy>>

    /**
     * Overload of getAcademy(academyId) that also takes a uuid and wraps the outcome in Result
     * instead of throwing.
     */
    suspend fun getAcademy(academyId: Int, uuid: String): Result<Academy>

    suspend fun getAcademies(academyId: Int, ids: String?): Result<List<Academy>>

    suspend fun getAcademyClasses(academyId: Int, studentId: Int): Result<Any>

    suspend fun getClassAssignments(academyId: Int, classId: Int): Result<Any>

    suspend fun getAttendance(
        academyId: Int,
        classId: Int,
        attendanceId: Int,
    ): StudentAttendance

    suspend fun getAcademyExams(
        academyId: Int,
        examIds: List<Int>,
    ): Result<Any>

    suspend fun getProblems(
        academyId: Int,
        academyClassId: Int,
        examId: Int,
        isShuffled: Boolean,
    ): List<Problem>

    suspend fun getProblemResults(
        academyId: Int,
        examId: Int,
        problemIds: List<Int>,
    ): Result<Any>

    suspend fun submitNote(
        academyId: Int,
        studentId: Int,
        note: String,
    ): Result<NoteSubmission>

    suspend fun getNoteSubmission(
        academyId: Int,
        noteId: Int,
    ): NoteSubmission

    suspend fun createAssignmentSubmission(
        academyId: Int,
        assignmentId: Int,
        submission: AssignmentSubmission,
    ): AssignmentSubmission

    suspend fun updateAssignmentSubmission(
        academyId: Int,
        submissionId: Int,
        submission: AssignmentSubmission,
    ): AssignmentSubmission

    suspend fun getSubmissionList(
        academyId: Int,
        studentId: Int,
        assignmentId: Int,
        isTotalMode: Boolean,
    ): Result<List<AssignmentSubmission>>

    /**
     * Looks up by submissionId and throws on failure. The overload below looks up by assignmentId
     * and studentId and returns Result.
     */
    suspend fun getAssignmentReport(
        academyId: Int,
        submissionId: Int,
    ): AssignmentReport

    suspend fun getAssignmentReport(
        academyId: Int,
        assignmentId: Int,
        studentId: Int,
    ): Result<AssignmentReport>

    suspend fun getStudentAssignment(
        academyId: Int,
        assignmentId: Int,
        isShuffled: Boolean,
    ): StudentAssignment

    suspend fun getContent(
        academyId: Int,
        type: String,
    ): Content

    /**
     * isTotalMode defaults to false, so existing callers that omit it keep that behaviour.
     */
    suspend fun getFilteredItems(
        academyId: Int,
        ids: List<Int>,
        filterType: FilterType,
        page: Int,
        isTotalMode: Boolean = false,
    ): Result<Any>

    suspend fun getAcademyProgress(
        academyId: Int,
        lesson_id: Int,
        registration_id: Int,
    ): Result<Any>

    suspend fun saveAssignmentDrawings(
        academyId: Int,
        assignmentId: Int,
        drawings: List<AssignmentDrawing>,
    )

    suspend fun deleteAssignmentDrawing(
        academyId: Int,
        drawingId: Int,
    )

    /**
     * Not suspending, like getAcademyClassStates, saveDisplayNames and getDisplayNames, so these
     * can run off a coroutine.
     */
    fun saveAcademyClassStates(states: List<AcademyClassState>)

    fun getAcademyClassStates(): List<AcademyClassState>

    suspend fun getStudentAttendance(
        academyId: Int,
        classId: Int,
        attendanceId: Int,
    ): Result<StudentAttendance>

    suspend fun getUserProfile(
        studentId: Int,
    ): AcademyUserProfile

    suspend fun getAcademyResults(
        examId: Int,
        problems: List<Int>,
    ): Result<Any>

    fun saveDisplayNames(displayNames: List<String>)

    fun getDisplayNames(): List<String>

    fun getClassCount(academyId: Int): Int

    /**
     * Selects which kind of item getFilteredItems returns.
     */
    enum class FilterType {
        CONTENT,
        ASSIGNMENT
    }
}
