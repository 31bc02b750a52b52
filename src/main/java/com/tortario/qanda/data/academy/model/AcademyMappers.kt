/*
 * Converts the academy feature's network DTOs (schedules, lessons, student assignments,
 * attendance, submissions, solutions and classes) into domain models, and converts a submission
 * back into its DTO. Each mapper copies fields directly, translates DTO enums into domain enums
 * with `when`, and fills missing optional values with fixed defaults such as empty strings, zero
 * durations, -1, 0 or the min/max date-time helpers. Nested mappers call one another:
 * `toStudentAssignment` uses `toCurriculum` and `toEvaluation`, and `toSolution` uses `toAnswer`
 * and `toImageFragment`. The list helper at the end does not call `toAcademyClass` directly; it
 * looks up a mapper by element class in `MappingTable.dtoToEntity`.
 */
package com.tortario.qanda.data.academy.model

import com.tortario.qanda.core.mapByClass
import com.tortario.qanda.data.common.util.maxLocalDateTime
import com.tortario.qanda.data.common.util.minLocalDateTime
import com.tortario.qanda.data.common.util.toKotlinLocalDateTime
import com.tortario.qanda.data.schoolexam.mapper.toImage
import com.tortario.qanda.data.schoolexam.mapper.toMetadata
import com.tortario.qanda.data.schoolexam.model.ImageFragmentDto
import com.tortario.qanda.data.schoolexam.model.MetadataDto
import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.domain.academy.model.Answer
import com.tortario.qanda.domain.academy.model.Assignment
import com.tortario.qanda.domain.academy.model.AssignmentScoreCard
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.Curriculum
import com.tortario.qanda.domain.academy.model.CurriculumRange
import com.tortario.qanda.domain.academy.model.Lesson
import com.tortario.qanda.domain.academy.model.Schedule
import com.tortario.qanda.domain.academy.model.Solution
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.StudentAttendance
import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.ImageFragment
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import java.time.LocalTime
import kotlin.time.Duration
import kotlinx.datetime.toKotlinLocalTime
import timber.log.Timber

/**
 * A missing end time becomes `maxLocalDateTime()`. Each iteration keeps only hours and minutes, so
 * hours 9 and minutes 30 give 09:30 with no seconds. `LocalTime.of` throws if hours fall outside
 * 0–23 or minutes outside 0–59.
 */
fun ScheduleDto.toSchedule() = Schedule(
    description = description,
    startTime = startTime.toKotlinLocalDateTime(),
    endTime = endTime?.toKotlinLocalDateTime() ?: maxLocalDateTime(),
    iteration = iteration.map {
        // An iteration with no classroom gets an empty `classRoomName` instead of null.
        Schedule.Iteration(
            dayOfWeek = it.dayOfWeek,
            startTimeOfDay = it.startTimeOfDay.let { it1 ->
                LocalTime.of(it1.hours, it1.minutes).toKotlinLocalTime()
            },
            endTimeOfDay = it.endTimeOfDay.let { it2 ->
                LocalTime.of(it2.hours, it2.minutes).toKotlinLocalTime()
            },
            classRoomName = it.classroom?.title ?: ""
        )
    }
)

/**
 * The state `when` has no else branch, so any new `LessonDto.StateDto` value needs its own branch
 * here before this compiles.
 */
fun LessonDto.toLesson() = Lesson(
    name = name,
    title = title,
    index = index,
    schedule = schedule.toSchedule(),
    curriculumObjective = curriculumObjective,
    state = when (state) {
        LessonDto.StateDto.UNSPECIFIED -> Lesson.State.UNSPECIFIED
        LessonDto.StateDto.CREATED -> Lesson.State.CREATED
        LessonDto.StateDto.STARTED -> Lesson.State.STARTED
        LessonDto.StateDto.FINISHED -> Lesson.State.FINISHED
    },
    attachments = attachments.map {
        // A missing description or group key becomes an empty string, and a missing index becomes
        // -1. For the video, streaming wins when both are present; the asset is used only when
        // streaming is null, and if neither is present the video is null.
        Lesson.Attachment(
            name = it.name,
            displayName = it.displayName,
            description = it.description.orEmpty(),
            groupKey = it.groupKey.orEmpty(),
            index = it.index ?: -1,
            video = it.streaming?.run {
                // `Duration.parse` accepts ISO-8601 text such as "PT1M30S" (90 seconds) and throws
                // `IllegalArgumentException` on text it cannot parse. A null duration becomes
                // `Duration.ZERO`.
                Lesson.Attachment.Video.Streaming(
                    platform = platform,
                    link = link,
                    duration = duration?.run { Duration.parse(this) } ?: Duration.ZERO
                )
            } ?: it.asset?.run {
                // A missing `objectUri` becomes an empty string; `uri` and `mimeType` are passed
                // through unchanged.
                Lesson.Attachment.Video.Asset(
                    objectUri = objectUri ?: "",
                    uri = uri,
                    mimeType = mimeType
                )
            },
        )
    },
    contents = contents,
)

/**
 * Only PASS and FAIL keep their meaning. Every other result value falls through the else branch to
 * `NONE`.
 */
private fun StudentAssignmentDto.EvaluationDto.toEvaluation(): StudentAssignment.Evaluation {
    return StudentAssignment.Evaluation(
        score = score,
        totalScore = totalScore,
        rank = rank,
        totalCount = totalCount,
        tiedRankCount = tiedRankCount,
        percentile = percentile,
        result = when (result) {
            StudentAssignmentDto.EvaluationDto.ResultDto.PASS -> StudentAssignment.Evaluation.Result.PASS
            StudentAssignmentDto.EvaluationDto.ResultDto.FAIL -> StudentAssignment.Evaluation.Result.FAIL
            else -> StudentAssignment.Evaluation.Result.NONE
        },
    )
}

/**
 * `type` is always set to `ContentType.UNSPECIFIED` here, whatever the DTO holds. `content` and
 * `attempt` default to empty when missing.
 */
fun StudentAssignmentDto.toStudentAssignment(): StudentAssignment {
    return StudentAssignment(
        name = name,
        content = content.orEmpty(),
        data = with(assignment) {
            // Inside `with(assignment)`, bare names such as `name`, `state` and `problemCount`
            // resolve to the nested assignment DTO, not to the student assignment. A missing
            // `limitDuration` becomes `Duration.ZERO` and a missing `problemCount` becomes 0. A
            // missing start or end time each becomes `minLocalDateTime()`.
            Assignment(
                name = name,
                title = title,
                assignmentTemplate = assignmentTemplate,
                circuitTrainingTemplate = circuitTrainingTemplate,
                track = track,
                state = when (state) {
                    AssignmentDto.StateDto.UNSPECIFIED -> Assignment.State.UNSPECIFIED
                    AssignmentDto.StateDto.WAITING -> Assignment.State.WAITING
                    AssignmentDto.StateDto.ACTIVE -> Assignment.State.ACTIVE
                    AssignmentDto.StateDto.EXPIRED -> Assignment.State.EXPIRED
                    AssignmentDto.StateDto.INACTIVE -> Assignment.State.INACTIVE
                },
                curriculumRange = curriculumRange?.run {
                    // A null range stays null. Otherwise both ends go through `toCurriculum`.
                    CurriculumRange(
                        start = start.toCurriculum(),
                        end = end.toCurriculum(),
                    )
                },
                limitDuration = limitDuration?.run { Duration.parse(this) } ?: Duration.ZERO,
                problemCount = problemCount ?: 0,
                attemptedStudentCount = attemptedStudentCount,
                prerequisiteAssignments = prerequisiteAssignments,
                startTime = startTime?.toKotlinLocalDateTime()
                    ?: minLocalDateTime(),
                endTime = endTime?.toKotlinLocalDateTime()
                    ?: minLocalDateTime(),
            )
        },
        state = when (this.state) {
            // Outside the `with` block, `this.state` explicitly names the student assignment's own
            // state. Like the other mappers, this `when` must list every
            // `StudentAssignmentDto.StateDto` value.
            StudentAssignmentDto.StateDto.UNSPECIFIED -> StudentAssignment.State.UNSPECIFIED
            StudentAssignmentDto.StateDto.SKIPPED -> StudentAssignment.State.SKIPPED
            StudentAssignmentDto.StateDto.WAITING -> StudentAssignment.State.WAITING
            StudentAssignmentDto.StateDto.CREATED -> StudentAssignment.State.CREATED
            StudentAssignmentDto.StateDto.STARTED -> StudentAssignment.State.STARTED
            StudentAssignmentDto.StateDto.SUBMITTED -> StudentAssignment.State.SUBMITTED
            StudentAssignmentDto.StateDto.FINISHED -> StudentAssignment.State.FINISHED
        },
        attempt = attempt.orEmpty(),
        timer = this.timer?.run {
            // The timer is copied only when the DTO has one, and its durations are passed through
            // unchanged.
            StudentAssignment.Timer(
                remainingDuration = remainingDuration,
                totalDuration = totalDuration,
            )
        },
        problemCount = problemCount ?: 0,
        assignmentScoreCard = assignmentScoreCard?.run {
            // `abnormalSubmissions.map { it }` builds a new list holding the same elements. A
            // missing ranking stays null.
            AssignmentScoreCard(
                state = when (state) {
                    AssignmentScoreCardDto.State.STATE_UNSPECIFIED -> AssignmentScoreCard.State.STATE_UNSPECIFIED
                    AssignmentScoreCardDto.State.COLLECTING -> AssignmentScoreCard.State.COLLECTING
                    AssignmentScoreCardDto.State.COLLECTED -> AssignmentScoreCard.State.COLLECTED
                },
                abnormalSubmissions = abnormalSubmissions.map { it },
                score = score,
                totalScore = totalScore,
                ranking = ranking?.run {
                    AssignmentScoreCard.Ranking(
                        rank = rank,
                        totalCount = totalCount,
                    )
                },
            )
        },
        evaluation = this.evaluation?.toEvaluation(),
        type = ContentType.UNSPECIFIED,
    )
}

/**
 * Straight field copy with an exhaustive state `when`, so any new DTO state needs a branch here.
 */
fun StudentAttendanceDto.toStudentAttendance(): StudentAttendance {
    return StudentAttendance(
        name = name,
        academyStudent = academyStudent,
        lesson = lesson,
        state = when (state) {
            StudentAttendanceDto.StateDto.UNSPECIFIED -> StudentAttendance.State.UNSPECIFIED
            StudentAttendanceDto.StateDto.REGISTERED -> StudentAttendance.State.REGISTERED
            StudentAttendanceDto.StateDto.ATTENDED -> StudentAttendance.State.ATTENDED
            StudentAttendanceDto.StateDto.WAS_LATE -> StudentAttendance.State.WAS_LATE
            StudentAttendanceDto.StateDto.ABSENTED -> StudentAttendance.State.ABSENTED
        },
    )
}

/**
 * Plain field copy. It is also used for both ends of an assignment's curriculum range.
 */
fun CurriculumDto.toCurriculum(): Curriculum {
    return Curriculum(
        course = course,
        chapter = chapter,
        section = section,
        unit = unit,
        questionType = questionType,
    )
}

/**
 * Reverse direction, from domain to DTO. The answer type is stored by its enum `name`, which
 * `toAssignmentSubmission` reads back with `valueOf`. Only `userUnknown` is carried into the new
 * `MetadataDto`.
 */
fun AssignmentSubmission.toAssignmentSubmissionDto(): AssignmentSubmissionDto {
    return AssignmentSubmissionDto(
        name = name,
        problem = problem,
        answers = answers,
        duration = duration,
        answerType = answerType.name,
        metadata = MetadataDto(
            userUnknown = this.metadata.userUnknown
        ),
        createdTime = this.createdTime,
        updateTime = this.updateTime
    )
}

fun AssignmentSubmissionDto.toAssignmentSubmission(): AssignmentSubmission {
    return AssignmentSubmission(
        name = name,
        problem = problem,
        answers = answers,
        duration = duration,
        answerType = try {
            // `valueOf` is case-sensitive and throws for any name that is not a constant. That
            // exception is caught, logged through Timber, and replaced by
            // `ANSWER_TYPE_UNSPECIFIED`, so a bad string never fails the whole mapping.
            AnswerType.valueOf(answerType)
        } catch (e: Exception) {
            Timber.e(e)
            AnswerType.ANSWER_TYPE_UNSPECIFIED
        },
        metadata = metadata.toMetadata(),
        createdTime = createdTime,
        updateTime = updateTime
    )
}

/**
 * Every image fragment is mapped in order, and the top-level image stays null when absent.
 */
fun SolutionDto.toSolution(): Solution {
    return Solution(
        name = name,
        answer = answer.toAnswer(),
        imageFragments = imageFragments.map { it.toImageFragment() },
        image = image?.toImage()
    )
}

/**
 * The answer values are passed through unchanged, and the answer image is mapped only if present.
 */
private fun AnswerDto.toAnswer(): Answer {
    return Answer(
        values = values,
        image = image?.toImage()
    )
}

/**
 * Unlike the answer type above, `kind` goes through `valueOf` with no catch, so an unknown name
 * throws `IllegalArgumentException` out of `toSolution`.
 */
private fun ImageFragmentDto.toImageFragment(): ImageFragment {
    return ImageFragment(
        kind = ImageFragmentType.valueOf(kind),
        image = image.toImage()
    )
}

/**
 * The class state is mapped exhaustively, and the schedule is built by the same `toSchedule` used
 * for lessons, with the same end-time and classroom defaults.
 */
fun AcademyClassDto.toAcademyClass(): AcademyClass {
    return AcademyClass(
        name = name,
        title = title,
        syllabus = syllabus,
        state = when (state) {
            AcademyClassDto.StateDto.STATE_UNSPECIFIED -> AcademyClass.State.STATE_UNSPECIFIED
            AcademyClassDto.StateDto.CREATED -> AcademyClass.State.CREATED
            AcademyClassDto.StateDto.STARTED -> AcademyClass.State.STARTED
            AcademyClassDto.StateDto.FINISHED -> AcademyClass.State.FINISHED
            AcademyClassDto.StateDto.CLOSED -> AcademyClass.State.CLOSED
        },
        teacher = teacher,
        schedule = schedule.toSchedule()
    )
}

// Maps each element through the shared mapping table.
fun List<AcademyClassDto>.toAcademyClasses(): List<AcademyClass> = mapList()

// Maps a list of DTOs through the shared mapping table; every element must share one DTO class.
@Suppress("UNCHECKED_CAST")
fun <R> List<*>.mapList(): List<R> =
    (this as List<Any>).mapByClass(MappingTable.dtoToEntity as HashMap<Class<*>, (Any) -> Any>) as List<R>
