/*
 * Implements the academy repository on top of a Retrofit API (AcademyApi) and the editable
 * preferences held by AcademyPreference. Most suspend methods build any filter, order or view
 * arguments, await one remote call, and map a field of the response DTO to domain models with
 * mapList or a to... mapper. The non-suspend methods keep local state in preferences: a
 * comma-joined list of display names, a registration status stored by ordinal, and a JSON list of
 * class states. getClassCount, getAcademyType and isRegistered search that list by academy id, so
 * they return results only after saveAcademyClassStates has stored it.
 */
package com.tortario.qanda.data.academy.repository

import com.tortario.qanda.data.academy.model.AcademyClassStateDto
import com.tortario.qanda.data.academy.model.AcademyDto
import com.tortario.qanda.data.academy.model.AssignmentDrawingDto
import com.tortario.qanda.data.academy.model.AssignmentDrawingRequest
import com.tortario.qanda.data.academy.model.StudentRegistrationDto
import com.tortario.qanda.data.academy.model.mapList
import com.tortario.qanda.data.academy.model.toAssignmentSubmission
import com.tortario.qanda.data.academy.model.toAssignmentSubmissionDto
import com.tortario.qanda.data.academy.model.toStudentAssignment
import com.tortario.qanda.data.academy.model.toStudentAttendance
import com.tortario.qanda.data.academy.source.local.AcademyPreference
import com.tortario.qanda.data.academy.source.remote.AcademyApi
import com.tortario.qanda.data.common.util.toKotlinLocalDateTime
import com.tortario.qanda.data.schoolexam.mapper.toProblems
import com.tortario.qanda.domain.academy.model.Academy
import com.tortario.qanda.domain.academy.model.AcademyClassState
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AcademyRegistrationStatus
import com.tortario.qanda.domain.academy.model.AcademyUserProfile
import com.tortario.qanda.domain.academy.model.AssignmentDrawing
import com.tortario.qanda.domain.academy.model.AssignmentReport
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.model.AssignmentGrade
import com.tortario.qanda.domain.academy.model.Circuit
import com.tortario.qanda.domain.academy.model.CircuitCompletion
import com.tortario.qanda.domain.academy.model.Content
import com.tortario.qanda.domain.academy.model.Lesson
import com.tortario.qanda.domain.academy.model.NoteSubmission
import com.tortario.qanda.domain.academy.model.ProblemStatistic
import com.tortario.qanda.domain.academy.model.ProblemSummary
import com.tortario.qanda.domain.academy.model.Solution
import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.StudentAttendance
import com.tortario.qanda.domain.academy.model.StudentAssignmentDrawing
import com.tortario.qanda.domain.academy.model.StudentLesson
import com.tortario.qanda.domain.academy.model.StudentSprintPointer
import com.tortario.qanda.domain.academy.model.StudentRegistration
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.schoolexam.model.Problem
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import retrofit2.await

/**
 * Built by injection. academyApi is internal rather than private, so code in the same module can
 * reach it directly.
 */
class AcademyRepositoryImpl @Inject constructor(
    internal val academyApi: AcademyApi,
    private val preference: AcademyPreference
) : AcademyRepository {

    /**
     * await suspends until the call answers and throws on failure, and this applies to every
     * remote method below. Each entry of academyStudentClasses becomes an AcademyClass.
     */
    override suspend fun getAcademyStatus(academyId: Int): List<AcademyClass> =
        academyApi.getStudentClasses(academyId).await()
            .academyStudentClasses.mapList()

    override suspend fun getAcademyList(academyId: Int, names: List<String>): List<Circuit> =
        academyApi.batchGetCircuits(academyId, names).await().circuits.mapList()

    /**
     * filter is passed to the API as given, including null.
     */
    override suspend fun getAcademyInfo(academyId: Int, filter: String?): List<Lesson> =
        academyApi.getLessons(academyId, filter).await()
            .lessons.mapList()

    /**
     * Maps each note submission by hand rather than through mapList, converting createTime with
     * toKotlinLocalDateTime.
     */
    override suspend fun getAcademyItems(academyId: Int, filter: Int): List<NoteSubmission> =
        academyApi.getNoteSubmissions(academyId, filter)
            .await()
            .noteSubmissions
            .map {
                NoteSubmission(
                    name = it.name,
                    createTime = it.createTime.toKotlinLocalDateTime()
                )
            }

    /**
     * Restricts the lessons with a filter expression built from classId: for classId "c1" the
     * filter is academy_class == "c1".
     */
    override suspend fun getAcademyItemsByName(academyId: Int, classId: String): List<StudentLesson> =
        academyApi.getStudentLessons(academyId, "academy_class == \"$classId\"")
            .await()
            .studentLessons
            .mapList()

    override suspend fun getAcademyDetails(
        academyId: Int,
        lessonId: Int,
        circuitIds: List<String>
    ): List<CircuitCompletion> {
        // Builds a resource name in which lessonId fills the students segment. For academyId 3 and
        // lessonId 7 it is "academies/3/students/7".
        val name = "academies/$academyId/students/$lessonId"
        return academyApi.checkCircuitCompletions(academyId, name, circuitIds).await()
            .completions.mapList()
    }

    override suspend fun getAcademyProgress(
        academyId: Int,
        circuitId: Int,
        classId: Int
    ): List<AssignmentGrade> =
        academyApi.getGrades(academyId, circuitId, classId).await()
            .assignmentGrades.mapList()

    override suspend fun getAttendanceRecords(
        academyId: Int,
        circuitId: Int,
        attendanceId: Int
    ): List<AssignmentSubmission> =
        academyApi.getSubmissions(academyId, circuitId, attendanceId).await()
            .assignmentSubmissions.mapList()

    /**
     * Fetches student assignment drawings limited to one problem: name "p1" gives the filter
     * problem=="p1".
     */
    override suspend fun submitNote(
        academyId: Int,
        submitId: Int,
        name: String
    ): List<StudentAssignmentDrawing> =
        academyApi.getStudentAssignmentDrawings(
            academyId,
            submitId,
            "problem==\"$name\""
        ).await()
            .studentAssignmentDrawings.mapList()

    /**
     * Sends postSubmit with the given id and discards the response body. Only a failure, thrown by
     * await, reaches the caller.
     */
    override suspend fun deleteAssignmentDrawing(academyId: Int, postSubmitId: Int) {
        academyApi.postSubmit(academyId, postSubmitId)
            .await()
    }

    /**
     * Copies the two per-problem series from problemReports, correct rates and top-30 average
     * solving seconds, into a ProblemStatistic next to the report name.
     */
    override suspend fun getAssignmentReport(academyId: Int, assignmentId: Int): AssignmentReport {
        val report = academyApi.getReport(academyId, assignmentId).await()
        val statistic = report.problemReports
        return AssignmentReport(
            report.name,
            ProblemStatistic(statistic.correctRateEachProblem, statistic.top30AverageSolvingSecondsEachProblem)
        )
    }

    /**
     * The array is spread into the API's vararg parameter, so each id is sent as a separate
     * argument.
     */
    override suspend fun getAcademyByIds(academyId: Int, assignIds: Array<String>): List<StudentAttendance> =
        academyApi.getStudentAttendances(academyId, *assignIds).await().studentAttendances.mapList()

    override suspend fun getAcademyResults(academyId: Int, lessonName: List<String>): List<Content> =
        academyApi.getContents(academyId, lessonName).await().contents.mapList()

    override suspend fun registerStudent(
        academyId: Int,
        studentId: String
    ): List<Circuit> {
        // Filter expression that keeps circuits whose assignments contain studentId, e.g.
        // assignments.contains("s9").
        val sprintPointer = "assignments.contains(\"$studentId\")"

        return academyApi.getCircuits(academyId, sprintPointer)
            .await()
            .circuits
            .mapList()
    }

    override suspend fun getStudentRegistration(
        academyId: Int,
        registrationId: Int
    ): StudentRegistration {
        // Reads the registration block once so the flag and both times come from the same
        // response.
        val dto = academyApi.getStudentRegistration(academyId, registrationId).await()
        val registration = dto.registration
        return StudentRegistration(
            dto.name,
            StudentRegistration.Registration(
                registration.state == StudentRegistrationDto.RegistrationDto.StateDto.ACTIVE,
                registration.activateTime,
                registration.inactivateTime
            )
        )
    }

    override suspend fun getAcademy(academyId: Int): Academy {
        val dto = academyApi.getAcademy(academyId).await()
        // Only three DTO types are accepted. UNSPECIFIED or any other value makes error throw an
        // IllegalStateException, whereas getAcademyClassStates maps UNSPECIFIED without throwing.
        val type = when (dto.type) {
            AcademyDto.TypeDto.PRIVATE_INSTITUTE -> Academy.Type.PRIVATE_INSTITUTE
            AcademyDto.TypeDto.SCHOOL -> Academy.Type.SCHOOL
            AcademyDto.TypeDto.SOLUTION -> Academy.Type.SOLUTION
            else -> error("Unexpected academy type: ${dto.type}")
        }
        return Academy(dto.name, dto.title, type)
    }

    /**
     * Asks for a single content through the batch call and returns null when the response holds
     * none.
     */
    override suspend fun getContent(academyId: Int, lessonId: String): Content? =
        getAcademyResults(academyId, listOf(lessonId)).firstOrNull()

    override suspend fun getUserProfile(academyId: Int): AcademyUserProfile {
        val dto = academyApi.getProfile(academyId).await()
        // A missing student becomes an empty string. Student and staff names are each parsed with
        // AcademyParams.parse.
        return AcademyUserProfile(
            dto.id,
            dto.name,
            dto.student ?: "",
            dto.academyStudents.map { AcademyParams.parse(it) },
            dto.academyStaffs.map { AcademyParams.parse(it) }
        )
    }

    /**
     * Maps the problems of the summary response to ProblemSummary items.
     */
    override suspend fun getStudentStatus(academyId: Int, acceptId: Int): List<ProblemSummary> =
        academyApi.getSummary(academyId, acceptId).await().problems.mapList()

    override suspend fun getAssignmentItems(
        academyId: Int,
        noteId: Int,
        classId: Int
    ): List<Solution> =
        academyApi.getSolutions(academyId, noteId, classId).await().solutions.mapList()

    override suspend fun getFilteredItems(
        academyId: Int,
        circuitIds: List<String>,
        noChange: AcademyRepository.FilterType,
        postSubmitId: Int,
        onError: Boolean
    ): List<StudentAssignment> {
        // The filter type picks which field the ids are matched against, and the when covers both
        // enum values.
        val field =
            when (noChange) {
                AcademyRepository.FilterType.CONTENT ->
                    "content"
                AcademyRepository.FilterType.ASSIGNMENT ->
                    "assignment.name"
            }
        // Builds a membership filter. For CONTENT and ids a and b it is content in ["a","b"], and
        // an empty list gives content in [].
        val sprintPointer = "$field in ${circuitIds.joinToString(prefix = "[", postfix = "]") { "\"$it\"" }}"
        // With onError true the FULL view option is requested. Otherwise null is sent.
        val action = if ((onError)) option else null

        return academyApi.getStudentAssignments(academyId, sprintPointer, postSubmitId, action).await()
            .contents.mapList()
    }

    override suspend fun getStudentAssignment(
        academyId: Int,
        noteId: Int,
        onError: Boolean
    ): StudentAssignment =
        academyApi.getStudentAssignment(academyId, noteId, if ((onError)) option else null).await().toStudentAssignment()

    /**
     * full true asks for the FULL view. toProblems converts the response and its problems list is
     * returned.
     */
    override suspend fun getProblems(
        academyId: Int,
        noteId: Int,
        classId: Int,
        full: Boolean
    ): List<Problem> =
        academyApi.getProblems(academyId, noteId, classId, if ((full)) "FULL" else null).await().toProblems().problems

    /**
     * Reads the stored class states and takes the first one whose parsed studentName has this
     * academyId, then returns the studentId parsed from that same name. It returns -1 when no
     * state matches, including when none were ever saved.
     */
    override fun getClassCount(academyId: Int): Int =
        getAcademyClassStates().find {
            AcademyParams.parse(it.studentName).academyId == academyId
        }
            ?.let {
                AcademyParams.parse(it.studentName).studentId
            } ?: -1

    /**
     * Returns null when no stored class state belongs to the academy.
     */
    override fun getAcademyType(academyId: Int): Academy.Type? =
        getAcademyClassStates().find { AcademyParams.parse(it.studentName).academyId == academyId }?.type

    /**
     * Names are stored as one string joined with commas, and getDisplayNames splits on the same
     * comma to rebuild the list.
     */
    override fun saveDisplayNames(displayName: List<String>) {
        val editor = preference.preferences.edit()
        editor.putString(ACADEMY_SELECTED_CLASS, displayName.joinToString(","))
        editor.commit()
        editor.apply()
    }

    /**
     * Returns an empty list when the key was never written.
     */
    override fun getDisplayNames(): List<String> =
        preference.preferences.getString(ACADEMY_SELECTED_CLASS, null)?.split(",") ?: emptyList()

    /**
     * The status is stored by its ordinal, so the stored number keeps its meaning only while the
     * enum constants keep their order.
     */
    override fun saveRegistrationStatus(status: AcademyRegistrationStatus) {
        val editor = preference.preferences.edit()
        editor.putInt(ACADEMY_STATUS, status.ordinal)
        editor.commit()
        editor.apply()
    }

    /**
     * A missing key reads as 0, the first status. A stored ordinal outside the enum's range makes
     * the array index throw.
     */
    override fun getRegistrationStatus(): AcademyRegistrationStatus =
        AcademyRegistrationStatus.values()[preference.preferences.getInt(ACADEMY_STATUS, 0)]

    /**
     * Returns false when no stored state matches the academy. Otherwise it returns that state's
     * active flag.
     */
    override fun isRegistered(academyId: Int): Boolean =
        getAcademyClassStates().find {
            AcademyParams.parse(it.studentName).academyId == academyId
        }?.active ?: false

    override fun saveAcademyClassStates(academyState: List<AcademyClassState>) {
        // Converts each domain state to its DTO and encodes the whole list as one JSON string. The
        // type mapping covers all four values, including UNSPECIFIED, so any saved state can be
        // read back.
        val value = Json.encodeToString(
            academyState.map {
                val type = when (it.type) {
                    Academy.Type.PRIVATE_INSTITUTE -> AcademyDto.TypeDto.PRIVATE_INSTITUTE
                    Academy.Type.SCHOOL -> AcademyDto.TypeDto.SCHOOL
                    Academy.Type.SOLUTION -> AcademyDto.TypeDto.SOLUTION
                    Academy.Type.UNSPECIFIED -> AcademyDto.TypeDto.UNSPECIFIED
                }
                AcademyClassStateDto(it.studentName, it.title, type, it.active, it.activateTime, it.inactivateTime)
            }
        )
        val editor = preference.preferences.edit()
        editor.putString(ACADEMY_CLASS_STATES, value)
        editor.commit()
        editor.apply()
    }

    /**
     * Returns an empty list when nothing was saved. Decoding throws if the stored string is not a
     * valid JSON list of class states.
     */
    override fun getAcademyClassStates(): List<AcademyClassState> =
        preference.preferences.getString(ACADEMY_CLASS_STATES, null)?.run {
            Json.decodeFromString<List<AcademyClassStateDto>>(this)
                .map {
                    val type = when (it.type) {
                        AcademyDto.TypeDto.PRIVATE_INSTITUTE -> Academy.Type.PRIVATE_INSTITUTE
                        AcademyDto.TypeDto.SCHOOL -> Academy.Type.SCHOOL
                        AcademyDto.TypeDto.SOLUTION -> Academy.Type.SOLUTION
                        AcademyDto.TypeDto.UNSPECIFIED -> Academy.Type.UNSPECIFIED
                    }
                    AcademyClassState(it.studentName, it.title, type, it.active, it.activateTime, it.inactivateTime)
                }
        } ?: emptyList()

    /**
     * title is used as a number of days. For title 7, start is seven days before now.
     */
    override suspend fun getSubmissionList(
        academyId: Int,
        acceptId: Int,
        title: Int,
        onError: Boolean
    ): List<StudentSprintPointer> {
        val now = Clock.System.now()
        val start = now - title.toDuration(DurationUnit.DAYS)
        // onError true orders by start time descending and false orders ascending. Both use the
        // sprint pointer index to break ties.
        val orderBy = if (onError)
            "$START_TIME desc, $ORDER_BY_INDEX"
        else
            "$START_TIME, $ORDER_BY_INDEX"
        // onError true keeps sprint pointers that started at or before start. False keeps those
        // that started after start and no later than now. Both instants are written as quoted
        // strings.
        val sprintPointer =
            if ((onError)) {
                "$START_TIME <= \"$start\""
            } else {
                "$START_TIME > \"$start\" && $START_TIME <= \"$now\""
            }

        // The FULL view is always requested here, unlike the methods that make it depend on a
        // flag.
        return academyApi.getSprintPointers(academyId, acceptId, orderBy, sprintPointer, "FULL")
            .await()
            .studentSprintPointers
            .mapList()
    }

    /**
     * Posts the attendance for the class and lesson and maps the returned DTO to a
     * StudentAttendance.
     */
    override suspend fun getStudentAttendance(academyId: Int, classId: Int, lessonId: Int): StudentAttendance =
        academyApi.postAttendanceLesson(academyId, classId, lessonId).await().toStudentAttendance()

    /**
     * Converts the domain submission to its DTO, creates it under solutionId, and maps the created
     * result back.
     */
    override suspend fun createAssignmentSubmission(
        academyId: Int,
        solutionId: Int,
        submission: AssignmentSubmission
    ): AssignmentSubmission =
        academyApi.createSubmission(academyId, solutionId, submission.toAssignmentSubmissionDto())
            .await()
            .toAssignmentSubmission()

    override suspend fun updateAssignmentSubmission(
        academyId: Int,
        solutionId: Int,
        submission: AssignmentSubmission
    ): AssignmentSubmission {
        // Only these four fields are updated, and the mask string is
        // "duration,answers,metadata,answerType".
        val updateMask = Mask.build(
            Mask.Duration,
            Mask.Answers,
            Mask.Metadata,
            Mask.AnswerType
        )

        // Inside run, this is the submission DTO. Its name is parsed to get the submissionId that
        // addresses the update, and the same DTO is sent as the body.
        return submission.toAssignmentSubmissionDto().run {
            academyApi.updateSubmission(
                academyId,
                solutionId,
                AcademyParams.parse(name).submissionId,
                updateMask,
                this
            ).await().toAssignmentSubmission()
        }
    }

    /**
     * Sends every drawing in one request, each wrapped in its own Request with image uri and size.
     * The response is discarded.
     */
    override suspend fun saveAssignmentDrawings(
        academyId: Int,
        solutionId: Int,
        itAssignments: List<AssignmentDrawing>
    ) {
        academyApi.postAssignmentDrawings(
            academyId,
            solutionId,
            AssignmentDrawingRequest(
                requests = itAssignments.map {
                    AssignmentDrawingRequest.Request(
                        AssignmentDrawingDto(
                            problem = it.problem,
                            attempt = it.attempt,
                            image = AssignmentDrawingDto.ImageDto(
                                objectUri = it.objectUri,
                                width = it.width,
                                height = it.height
                            )
                        )
                    )
                }
            )
        ).await()
    }

    /**
     * Awaits createNoteSubmission and builds the NoteSubmission from the returned name and its
     * converted createTime.
     */
    override suspend fun getNoteSubmission(academyId: Int, lessonId: Int): NoteSubmission {
        return academyApi.createNoteSubmission(academyId, lessonId)
            .await().run {
                NoteSubmission(name, createTime.toKotlinLocalDateTime())
            }
    }

    /**
     * Preference keys, the FULL view value sent as a request option, and field paths used in
     * filter and order expressions.
     */
    private companion object {
        const val ACADEMY_STATUS = "student_status"
        const val ACADEMY_SELECTED_CLASS = "academy_selected_class"
        const val ACADEMY_CLASS_STATES = "academy_class_states"

        const val option = "FULL"

        /**
         * Both paths are placed into orderBy and filter strings in getSubmissionList, so they must
         * match the server's field names exactly.
         */
        const val START_TIME = "sprint_pointer.start_time"
        const val ORDER_BY_INDEX = "sprint_pointer.index"
    }

    /**
     * Each object carries the field name as written into an update mask. Labels are case-sensitive
     * as given, such as answerType.
     */
    sealed class Mask(val label: String) {
        object Duration : Mask("duration")
        object Answers : Mask("answers")
        object Metadata : Mask("metadata")
        object AnswerType : Mask("answerType")

        companion object {
            /** Joins the labels of the given masks into a comma-separated update mask. */
            fun build(vararg masks: Mask): String =
                masks.toList().joinToString(",") { it.label }
        }
    }
}
