/*
 * Maps academy domain models into UI models for the academy home screen and resolves strings,
 * colors and drawables through a Context. Dates and times go through a single lazily created
 * formatter. toContentUiModels builds one lesson's section list, always starting with the goal. It
 * then adds, in a fixed order, test, video, circuit, clinic and homework sections, each only when
 * its data is present. The homework item mapper is reused by the circuit, clinic and homework
 * sections.
 */
package com.tortario.qanda.study.academy.home.model

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.applovin.sdk.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.getColorFromAttr
import com.tortario.qanda.data.common.util.format
import com.tortario.qanda.data.common.util.formatTime
import com.tortario.qanda.data.common.util.today
import com.tortario.qanda.design.util.tint
import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.domain.academy.model.CircuitCompletion
import com.tortario.qanda.domain.academy.model.CombinedContent
import com.tortario.qanda.domain.academy.model.Content
import com.tortario.qanda.domain.academy.model.Lesson
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.StudentAttendance
import com.tortario.qanda.domain.academy.model.StudentLesson
import kotlinx.datetime.LocalTime

/**
 * Built on first access from the navigator's context, then shared by every mapper here, so the
 * navigator must be ready before any mapping runs.
 */
internal val formatter by lazy {
    val context = AppNavigatorProvider.navigator().context
    Formatter(context)
}

/**
 * Only the first content of the given type is used; any later contents of the same type are
 * ignored.
 */
private fun findContentByType(
    combinedContents: List<CombinedContent>,
    type: Content.Type
): CombinedContent? {
    val content = combinedContents.find { it.type == type }

    // Contents without assignments and circuits are not shown
    return content?.takeIf { it.studentAssignments.isNotEmpty() || it.circuits.isNotEmpty() }
}

/**
 * showLimitDuration is false for circuit and clinic items, which leaves limitDuration as an empty
 * string; only the homework section formats the assignment's end time as a due date.
 */
internal fun List<StudentAssignment>.toHomeworkItems(
    context: Context,
    showLimitDuration: Boolean
) = map {
    ContentUiModel.Homework.Item(
        title = it.assignment.title,
        count = it.problemCount,
        limitDuration = if (showLimitDuration) {
            formatter.dueDate.format(it.assignment.endTime)
        } else {
            ""
        },
        isCompleted = it.state.isCompleted,
        studentAssignmentName = it.name,
        textColor = context.getColorFromAttr(
            if (it.state == StudentAssignment.State.FINISHED ||
                (it.state == StudentAssignment.State.CREATED && it.problemCount == 0)
            ) {
                2130968910
            } else {
                R.attr.colorPrimary
            }
        )
    )
}

internal fun List<StudentLesson>.toLessonUiModels(context: Context): List<LessonUiModel> =
    map {
        LessonUiModel(
            name = it.name,
            title = it.lesson.title,
            date = formatter.lessonDate.format(it.lesson.schedule.startDate),
            attendanceBadge = when (it.attendance.state) {
                StudentAttendance.State.ATTENDED -> 2131231519
                StudentAttendance.State.ABSENTED -> 2131231518
                StudentAttendance.State.WAS_LATE -> 2131231520
                else -> null
            }?.let { drawableId -> AppCompatResources.getDrawable(context, drawableId) },
            isAvailable = it.lesson.isAvailable
        )
    }

/**
 * Builds period as "start - end" or "start - ongoing text", and iteration as one "day start - end
 * (label)" entry per schedule iteration, joined with " / ".
 */
internal fun AcademyClass.toClassUiModel() = ClassUiModel(
    title = this.name,
    teacher = this.teacherName,
    period = listOf(
        formatter.classPeriod.format(this.schedule.startDate),
        // The end date is only shown once the period is over
        this.schedule.endDate.takeIf { it < today() }
            ?.let { formatter.classPeriod.format(it) }
            ?: formatter.ongoing
    ).joinToString(separator = " - "),
    iteration = this.schedule.iterations.joinToString(separator = " / ") {
        "${formatter.dayOfWeek.format(it.dayOfWeek)} ${formatter.time.formatTime(it.startTime)} - ${
            formatter.time.formatTime(it.endTime)
        } (${it.label})"
    }
)

/**
 * Sections are appended in a fixed order: goal, test, video, circuit, clinic (STANDARD type),
 * homework. Each section other than the goal is skipped when its content is missing or has neither
 * assignments nor circuits.
 */
internal fun List<CombinedContent>.toContentUiModels(
    context: Context,
    lesson: Lesson
): List<ContentUiModel> = ArrayList<ContentUiModel>().apply {
    add(
        ContentUiModel.Goal(
            content = lesson.goal
        )
    )

    findContentByType(
        combinedContents = this@toContentUiModels,
        type = Content.Type.TEST
    )?.also {
        add(
            ContentUiModel.Test(
                testName = it.name,
                items = it.studentAssignments.take(2).mapIndexed { index, studentAssignment ->
                    val column = studentAssignment.assignment
                    ContentUiModel.Test.Item(
                        title = column.title,
                        desc = column.range?.let { range ->
                            when (range.start.firstDifferentLevel(range.end)) {
                                0 -> "${range.start.subject} ${range.start.majorUnit} ~ ${
                                    range.end.subject
                                } ${range.end.majorUnit}"

                                1 -> "${range.start.majorUnit} ~ ${range.end.majorUnit}"

                                2 -> "${range.start.minorUnit} ~ ${range.end.minorUnit}"

                                3 -> range.start.minorUnit

                                else -> "${range.start.minorUnit} - ${range.start.topic}"
                            }
                        }.orEmpty(),
                        duration = listOf(
                            context.getString(
                                2132017215,
                                studentAssignment.problemCount
                            ),
                            context.getString(
                                2132017217,
                                column.limitDuration.inWholeMinutes
                            ),
                            context.getString(
                                2132017220,
                                formatter.time.format(column.startTime)
                            )
                        ).joinToString(" / "),
                        score = studentAssignment.evaluation?.let { evaluation ->
                            evaluation.totalScore?.let {
                                context.getString(
                                    2132017219,
                                    evaluation.score?.let { score ->
                                        // Whole scores are shown without a decimal part
                                        val intScore = score.toInt()
                                        // For example, 85.0 prints as "85" and 85.5 prints as
                                        // "85.5".
                                        if (score.compareTo(intScore) == 0) {
                                            "%d".format(intScore)
                                        } else {
                                            "%s".format(score)
                                        }
                                    } ?: "0"
                                )
                            }
                        }.orEmpty(),
                        badge = AppCompatResources.getDrawable(
                            context,
                            when (index) {
                                0 -> 2131231775
                                1 -> 2131231776
                                else -> error("Unexpected index : $index")
                            }
                        ),
                        ribbonColor = ContextCompat.getColor(
                            context,
                            when (index) {
                                0 -> 2131100586
                                1 -> 2131100578
                                else -> error("Unexpected index : $index")
                            }
                        ),
                        studentAssignmentName = studentAssignment.name
                    )
                }
            )
        )
    }

    // The video section is added whenever the lesson has attachments, even if every attachment is
    // then dropped for lacking a video, which leaves an empty item list.
    lesson.attachments.takeIf(List<Lesson.Attachment>::isNotEmpty)?.let { attachments ->
        add(
            ContentUiModel.Video(
                items = attachments.mapNotNull { attachment ->
                    val (duration, url) = when (val video = attachment.video) {
                        is Lesson.Attachment.Video.Streaming ->
                            Pair(video.duration.inWholeSeconds.toInt(), video.url)

                        is Lesson.Attachment.Video.Asset -> Pair(0, video.url)
                        null -> null
                    } ?: return@mapNotNull null
                    ContentUiModel.Video.Item(
                        chapter = attachment.chapter,
                        title = attachment.title,
                        duration = duration.takeIf { it > 0 }
                            ?.let { seconds ->
                                formatter.videoLength.formatTime(LocalTime.fromSecondOfDay(seconds))
                            }
                            .orEmpty(),
                        url = url
                    )
                }
            )
        )
    }

    findContentByType(
        combinedContents = this@toContentUiModels,
        type = Content.Type.CIRCUIT_TRAINING
    )?.also { combinedContent ->
        val studentAssignmentMap = combinedContent.studentAssignments.associateBy { s -> s.assignment.id }
        add(
            ContentUiModel.Circuit(
                circuitTrainingCount = combinedContent.circuits.size,
                circuitTrainingName = combinedContent.name,
                items = combinedContent.circuits.map {
                    ContentUiModel.Circuit.Item(
                        index = it.index + 1,
                        title = it.range?.let { range ->
                            when (range.start.firstDifferentLevel(range.end)) {
                                0 -> "${range.start.subject} ${range.start.majorUnit} ~ ${
                                    range.end.subject
                                } ${range.end.majorUnit}"

                                1 -> "${range.start.majorUnit} ~ ${range.end.majorUnit}"

                                2 -> "${range.start.minorUnit} ~ ${range.end.minorUnit}"

                                3 -> range.start.minorUnit

                                4 -> "${range.start.concept} - ${range.end.concept}"

                                else -> range.start.concept
                            }
                        }.orEmpty(),
                        isCompleted = it.completion == CircuitCompletion.Completion.COMPLETED ||
                            it.completion == CircuitCompletion.Completion.PARTIAL_COMPLETED,
                        homeworks = it.assignmentIds.mapNotNull(studentAssignmentMap::get)
                            .filterNot { homework ->
                                homework.state == StudentAssignment.State.WAITING &&
                                    homework.assignment.dependencies.isNotEmpty()
                            }
                            .toHomeworkItems(context = context, showLimitDuration = false),
                        textColor = ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_selected),
                                intArrayOf()
                            ),
                            intArrayOf(
                                context.getColorFromAttr(2130968914),
                                context.getColorFromAttr(
                                    if (it.completion == CircuitCompletion.Completion.COMPLETED ||
                                        it.completion == CircuitCompletion.Completion.PARTIAL_COMPLETED
                                    ) {
                                        com.igaworks.ssp.R.attr.colorOnPrimary
                                    } else {
                                        2130968910
                                    }
                                )
                            )
                        ),
                        background = StateListDrawable().apply {
                            val color = if (it.completion == CircuitCompletion.Completion.COMPLETED ||
                                it.completion == CircuitCompletion.Completion.PARTIAL_COMPLETED
                            ) {
                                ContextCompat.getColor(context, 2131100589)
                            } else {
                                context.getColorFromAttr(2130968905)
                            }
                            // Selected state listed first because StateListDrawable picks the
                            // first matching state, and the empty state set matches everything.
                            addState(
                                intArrayOf(android.R.attr.state_selected),
                                context.getDrawable(2131231131)
                            )
                            addState(
                                intArrayOf(),
                                AppCompatResources.getDrawable(context, 2131231130)
                                    ?.let { drawable ->
                                        if (color != 0) {
                                            // mutate() makes the tint apply only to this drawable
                                            // instance and not to others loaded from the same
                                            // resource; a color of 0 leaves the drawable untinted.
                                            drawable.mutate().tint(color)
                                        } else {
                                            drawable
                                        }
                                    }
                            )
                        }
                    )
                }
            )
        )
    }

    findContentByType(
        combinedContents = this@toContentUiModels,
        type = Content.Type.STANDARD
    )?.also {
        add(
            ContentUiModel.Clinic(
                testName = it.name,
                items = it.studentAssignments.toHomeworkItems(
                    context = context,
                    showLimitDuration = false
                )
            )
        )
    }

    findContentByType(
        combinedContents = this@toContentUiModels,
        type = Content.Type.HOMEWORK
    )?.also {
        add(
            ContentUiModel.Homework(
                homeworkName = it.name,
                items = it.studentAssignments.toHomeworkItems(
                    context = context,
                    showLimitDuration = true
                )
            )
        )
    }
}.toList()
