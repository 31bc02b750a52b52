/*
 * Declares the Retrofit endpoints of the LMS service that the academy features call, covering
 * academy, lesson, assignment, circuit, content, attendance, attempt and sprint pointer data.
 * Every method returns an unexecuted Call, so the caller decides whether to run it with execute or
 * enqueue and must handle HTTP and network failures itself. Nearly every path is scoped by
 * academyId. Paths under students/me carry no student id, while the others pass studentId
 * explicitly. Nullable query arguments passed as null are left out of the URL.
 */
package com.tortario.qanda.data.academy.source.remote

import com.tortario.qanda.data.academy.model.AcademyDto
import com.tortario.qanda.data.academy.model.AcademyUserProfileDto
import com.tortario.qanda.data.academy.model.AssignmentDrawingRequest
import com.tortario.qanda.data.academy.model.AssignmentGradesDto
import com.tortario.qanda.data.academy.model.AssignmentSubmissionDto
import com.tortario.qanda.data.academy.model.AssignmentSubmissionsDto
import com.tortario.qanda.data.academy.model.AttemptsDto
import com.tortario.qanda.data.academy.model.AttemptsRequestDto
import com.tortario.qanda.data.academy.model.CircuitCompletionsDto
import com.tortario.qanda.data.academy.model.CircuitsDto
import com.tortario.qanda.data.academy.model.ContentsDto
import com.tortario.qanda.data.academy.model.LessonsDto
import com.tortario.qanda.data.academy.model.NoteSubmissionDto
import com.tortario.qanda.data.academy.model.NoteSubmissionsDto
import com.tortario.qanda.data.academy.model.ProblemSummariesDto
import com.tortario.qanda.data.academy.model.ReportDto
import com.tortario.qanda.data.academy.model.SolutionsDto
import com.tortario.qanda.data.academy.model.StudentAcademyClassesDto
import com.tortario.qanda.data.academy.model.StudentAssignmentDrawingsDto
import com.tortario.qanda.data.academy.model.StudentAssignmentDto
import com.tortario.qanda.data.academy.model.StudentAssignmentsDto
import com.tortario.qanda.data.academy.model.StudentAttendanceDto
import com.tortario.qanda.data.academy.model.StudentAttendancesDto
import com.tortario.qanda.data.academy.model.StudentLessonsDto
import com.tortario.qanda.data.academy.model.StudentRegistrationDto
import com.tortario.qanda.data.academy.model.StudentSprintPointersDto
import com.tortario.qanda.data.schoolexam.model.ProblemsDto

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL has.
 */
interface AcademyApi {

    @GET("/lms-service/api/v1/users/{userId}/profile")
    fun getProfile(
        @Path("userId") userId: Int,
    ): Call<AcademyUserProfileDto>

    @GET("/lms-service/api/v1/academies/{academyId}")
    fun getAcademy(
        @Path("academyId") academyId: Int,
    ): Call<AcademyDto>

    /**
     * Unlike getStudentLessons, filter is nullable here, so passing null requests the lessons with
     * no filter parameter at all.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/classes/-/lessons/my")
    fun getLessons(
        @Path("academyId") academyId: Int,
        @Query("filter") filter: String?
    ): Call<LessonsDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/me/classes")
    fun getStudentClasses(
        @Path("academyId") academyId: Int,
    ): Call<StudentAcademyClassesDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/me/lessons")
    fun getStudentLessons(
        @Path("academyId") academyId: Int,
        @Query("filter") filter: String
    ): Call<StudentLessonsDto>

    /**
     * Takes an explicit studentId instead of students/me, so the caller must already know the
     * student's id.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/students/{studentId}")
    fun getStudentRegistration(
        @Path("academyId") academyId: Int,
        @Path("studentId") studentId: Int
    ): Call<StudentRegistrationDto>

    /**
     * The page size is sent as pageSize, whereas getSolutions, getGrades, getProblems and
     * getSubmissions send it as page_size.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/students/me/assignments")
    fun getStudentAssignments(
        @Path("academyId") academyId: Int,
        @Query("filter") filter: String,
        @Query("pageSize") pageSize: Int,
        @Query("view") view: String?
    ): Call<StudentAssignmentsDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}")
    fun getStudentAssignment(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Query("view") view: String?
    ): Call<StudentAssignmentDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/solutions")
    fun getSolutions(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Query("page_size") pageSize: Int
    ): Call<SolutionsDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/grades")
    fun getGrades(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Query("page_size") pageSize: Int
    ): Call<AssignmentGradesDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/problems")
    fun getProblems(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Query("page_size") pageSize: Int,
        @Query("view") view: String?
    ): Call<ProblemsDto>

    /**
     * Unlike the neighbouring assignment calls, this path is not under students/me, so the report
     * is addressed by academy and assignment only.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/assignments/{assignmentId}/report")
    fun getReport(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
    ): Call<ReportDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/summary")
    fun getSummary(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
    ): Call<ProblemSummariesDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/submissions")
    fun getSubmissions(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Query("page_size") pageSize: Int
    ): Call<AssignmentSubmissionsDto>

    /**
     * Sends no request body and returns Call<Unit>, so callers learn the outcome only from the
     * HTTP status.
     */
    @POST("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/submit")
    fun postSubmit(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int
    ): Call<Unit>

    @POST("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/submissions")
    fun createSubmission(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Body submissionDto: AssignmentSubmissionDto
    ): Call<AssignmentSubmissionDto>

    /**
     * PATCH sends the whole submissionDto as the body, with updateMask passed as a query value
     * beside it. The submission is addressed by all three ids in the path.
     */
    @PATCH("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/submissions/{submissionId}")
    fun updateSubmission(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Path("submissionId") submissionId: Int,
        @Query("updateMask") updateMask: String,
        @Body submissionDto: AssignmentSubmissionDto
    ): Call<AssignmentSubmissionDto>

    @GET("/lms-service/api/v1/academies/{academyId}/students/{studentId}/noteSubmissions")
    fun getNoteSubmissions(
        @Path("academyId") academyId: Int,
        @Path("studentId") studentId: Int
    ): Call<NoteSubmissionsDto>

    /**
     * Posts with no request body; the created note submission comes back as a NoteSubmissionDto.
     */
    @POST("/lms-service/api/v1/academies/{academyId}/students/{studentId}/noteSubmissions")
    fun createNoteSubmission(
        @Path("academyId") academyId: Int,
        @Path("studentId") studentId: Int
    ): Call<NoteSubmissionDto>

    /**
     * Retrofit repeats a List query once per element, so names ["a", "b"] becomes names=a&names=b.
     * An empty list sends no names parameter.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/circuits/batchGet")
    fun batchGetCircuits(
        @Path("academyId") academyId: Int,
        @Query("names") names: List<String>
    ): Call<CircuitsDto>

    @GET("/lms-service/api/v1/academies/{academyId}/circuits")
    fun getCircuits(
        @Path("academyId") academyId: Int,
        @Query("filter") filter: String?
    ): Call<CircuitsDto>

    /**
     * The student is sent as a String in the academy_student query, not as an Int path segment as
     * in the other student calls. The names list is expanded as in batchGetCircuits.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/circuits/batchCheckCompletions")
    fun checkCircuitCompletions(
        @Path("academyId") academyId: Int,
        @Query("academy_student") studentId: String,
        @Query("names") names: List<String>
    ): Call<CircuitCompletionsDto>

    @GET("/lms-service/api/v1/academies/{academyId}/contents/batchGet")
    fun getContents(
        @Path("academyId") academyId: Int,
        @Query("names") names: List<String>
    ): Call<ContentsDto>

    /**
     * The read path is under students/me, while postAttempts-style writes of drawings below go to
     * the academy-level assignments path.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/students/me/assignments/{assignmentId}/drawings")
    fun getStudentAssignmentDrawings(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Query("filter") filter: String?,
    ): Call<StudentAssignmentDrawingsDto>

    /**
     * Sends the drawings in one AssignmentDrawingRequest body and returns Call<Unit>, so only the
     * HTTP status reports the result.
     */
    @POST("/lms-service/api/v1/academies/{academyId}/assignments/{assignmentId}/drawings/batchCreate")
    fun postAssignmentDrawings(
        @Path("academyId") academyId: Int,
        @Path("assignmentId") assignmentId: Int,
        @Body submitRequest: AssignmentDrawingRequest
    ): Call<Unit>

    /**
     * The vararg values named studentId are sent as repeated lessons query parameters, one per
     * value. Calling it with no values sends the request without that parameter.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/classes/-/lessons/-/attendances/my")
    fun getStudentAttendances(
        @Path("academyId") academyId: Int,
        @Query("lessons") vararg studentId: String,
    ): Call<StudentAttendancesDto>

    /**
     * Posts with no body; the class and lesson ids in the path select what is marked attended, and
     * the resulting StudentAttendanceDto is returned.
     */
    @POST("/lms-service/api/v1/academies/{academyId}/classes/{classId}/lessons/{lessonId}/attend")
    fun postAttendanceLesson(
        @Path("academyId") academyId: Int,
        @Path("classId") classId: Int,
        @Path("lessonId") lessonId: Int,
    ): Call<StudentAttendanceDto>

    @POST("/lms-service/api/v1/academies/{academyId}/attempts")
    fun postAttempts(
        @Path("academyId") academyId: Int,
        @Body attemptsRequest: AttemptsRequestDto,
    ): Call<AttemptsDto>

    /**
     * Returns the same AttemptsDto type as postAttempts, so one attempt can be created and later
     * read back by its id.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/attempts/{attemptId}")
    fun getAttempt(
        @Path("academyId") academyId: Int,
        @Path("attemptId") attemptId: Int,
    ): Call<AttemptsDto>

    /**
     * The null defaults let Kotlin callers omit orderBy, filter and view, and Retrofit then leaves
     * those parameters out of the URL.
     */
    @GET("/lms-service/api/v1/academies/{academyId}/students/{studentId}/sprintPointers")
    fun getSprintPointers(
        @Path("academyId") academyId: Int,
        @Path("studentId") studentId: Int,
        @Query("orderBy") orderBy: String? = null,
        @Query("filter") filter: String? = null,
        @Query("view") view: String? = null,
    ): Call<StudentSprintPointersDto>
}
