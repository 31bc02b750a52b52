package com.tortario.qanda.academy.home.model

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.model.buildCurriculumText
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.core.format
import com.tortario.qanda.data.common.util.formatDateTime
import com.tortario.qanda.data.common.util.formatLocalTime
import com.tortario.qanda.data.common.util.maxLocalDateTime
import com.tortario.qanda.data.common.util.minLocalDateTime
import com.tortario.qanda.design.util.applyTint
import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.domain.academy.model.CircuitCompletion
import com.tortario.qanda.domain.academy.model.CombinedContent
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.Lesson
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.StudentAttendance
import com.tortario.qanda.domain.academy.model.StudentLesson
import kotlinx.datetime.LocalTime

private val formatter: Formatter by lazy { Formatter(AppNavigatorProvider.appNavigator.context) }

internal fun List<CombinedContent>.findContent(type: ContentType): CombinedContent? {
    val content = firstOrNull { it.type == type }?.takeIf {
        it.assignments.isNotEmpty() || it.circuits.isNotEmpty()
    }

    return content
}

internal fun List<StudentAssignment>.toHomeworkItems(context: Context, showTimeLimit: Boolean) =
    map {
        val limitText = if (showTimeLimit && it.data.endTime != minLocalDateTime()) {
            formatter.workLimitFormat.formatDateTime(it.data.endTime)
        } else ""

        ContentUiModel.Homework.Item(
            it.data.title,
            limitText,
            it.name,
            it.problemCount,
            it.content,
            context.getThemeValue(
                if (it.state.isCompleted) 2130968925 else R.attr.colorPrimary
            ),
            it.state.isCompleted
        )
    }

fun AcademyClass.toUiModel(): ClassUiModel {
    val startDate = formatter.dateFormatYMD.formatDateTime(schedule.startTime)

    val endDate =
        schedule.endTime.takeIf { it < maxLocalDateTime() }
            ?.let { formatter.dateFormatYMD.formatDateTime(it) }
            ?: formatter.fallbackText

    val day = schedule.iteration.joinToString(" / ") {
        val day = formatter.dayFormat.format(it.dayOfWeek)
        val startTime = formatter.hourMinuteFormat.formatLocalTime(it.startTimeOfDay)
        val endTime = formatter.hourMinuteFormat.formatLocalTime(it.endTimeOfDay)
        val classRoom = it.classRoomName

        "$day $startTime - $endTime ($classRoom)"
    }

    return ClassUiModel(title, teacher, "$startDate - $endDate", day)
}

fun List<StudentLesson>.toLessonUiModels(context: Context): ArrayList<LessonUiModel> =
    mapTo(ArrayList()) {
        LessonUiModel(
            it.name,
            it.data.title,
            formatter.dateFormatYMDE.formatDateTime(it.data.schedule.startTime),
            when (it.attendance.state) {
                StudentAttendance.State.ATTENDED -> {
                    AppCompatResources.getDrawable(context, 2131231541)
                }
                StudentAttendance.State.ABSENTED -> {
                    AppCompatResources.getDrawable(context, 2131231540)
                }
                StudentAttendance.State.WAS_LATE -> {
                    AppCompatResources.getDrawable(context, 2131231542)
                }
                else -> null
            },
            it.data.hasStarted()
        )
    }

fun List<CombinedContent>.toContentUiModels(
    context: Context,
    lesson: Lesson
): List<ContentUiModel> {
    val contents = arrayListOf<ContentUiModel>()

    lesson.curriculumObjective
        ?.takeUnless {
            it.isNullOrBlank()
        }?.let {
            ContentUiModel.Goal(it)
        }
        ?.also { contents.add(it) }

    // add test section
    findContent(ContentType.TEST)?.let {
        val items = it.assignments.map { assignment ->
            val problemText = context.getString(
                2132017219,
                assignment.problemCount
            )
            val timeLimit = assignment.data.limitDuration.inWholeMinutes
            val timeText = context.getString(
                2132017221,
                timeLimit
            )
            val openTimeText = context.getString(
                2132017224,
                formatter.hourMinuteFormat.formatDateTime(assignment.data.startTime)
            )

            val curriculumText = assignment.data.curriculumRange?.buildCurriculumText(
                ContentType.TEST
            ) ?: ""

            val informationText = listOf(
                problemText,
                timeText,
                openTimeText
            ).joinToString(separator = "") { it }

            val scoreText = if (assignment.evaluation?.totalScore == null) {
                ""
            } else {
                val score = assignment.evaluation?.score?.format() ?: "0"
                context.getString(
                    2132017223,
                    score
                ) ?: ""
            }

            ContentUiModel.Test.Item(
                assignment.data.title,
                curriculumText,
                informationText,
                scoreText,
                assignment.name,
                assignment.content
            )
        }

        contents.add(ContentUiModel.Test(it.title, items))
    }

    // add video section
    lesson.attachments.takeIf { it.isNotEmpty() }
        ?.mapNotNull { attachment ->
            val video = attachment.video ?: return@mapNotNull null

            val videoSeconds: Int
            val videoUri: String
            when (video) {
                is Lesson.Attachment.Video.Streaming -> {
                    videoSeconds = video.duration.inWholeSeconds.toInt()
                    videoUri = video.link
                }

                is Lesson.Attachment.Video.Asset -> {
                    videoSeconds = 0
                    videoUri = video.uri
                }
            }

            val videoDuration = if (videoSeconds > 0) {
                formatter.hourMinuteSecondFormat.formatLocalTime(
                    LocalTime.fromSecondOfDay(videoSeconds)
                )
            } else {
                ""
            }
            ContentUiModel.Video.Item(
                attachment.description,
                attachment.displayName,
                videoDuration,
                videoUri
            )
        }?.let {
            ContentUiModel.Video(it)
        }?.also {
            contents.add(it)
        }

    // add circuit section
    findContent(ContentType.CIRCUIT)?.let {
        val assignments = it.assignments.associateBy { assignment ->
            assignment.data.name
        }
        val items = it.circuits.map { circuit ->
            val circuitAssignments = circuit.assignments
                .mapNotNull { assignmentName ->
                    assignments[assignmentName]
                }.filterNot { assignment ->
                    assignment.state == StudentAssignment.State.WAITING &&
                        assignment.data.prerequisiteAssignments.isNotEmpty()
                }

            ContentUiModel.Circuit.Item(
                circuit.index + 1,
                circuit.title,
                circuit.completion == CircuitCompletion.Completion.COMPLETED || circuit.completion == CircuitCompletion.Completion.PARTIAL_COMPLETED,
                circuitAssignments.toHomeworkItems(context, showTimeLimit = false),
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf()
                    ),
                    intArrayOf(
                        context.getThemeValue(2130968929),
                        context.getThemeValue(
                            if (circuit.completion == CircuitCompletion.Completion.COMPLETED || circuit.completion == CircuitCompletion.Completion.PARTIAL_COMPLETED) {
                                R.attr.colorOnPrimary
                            } else {
                                2130968925
                            }
                        )
                    )
                ),
                StateListDrawable().apply {
                    val accentColor = if (
                        circuit.completion == CircuitCompletion.Completion.COMPLETED ||
                        circuit.completion == CircuitCompletion.Completion.PARTIAL_COMPLETED
                    ) {
                        ContextCompat.getColor(context, 2131100652)
                    } else {
                        context.getThemeValue(2130968920)
                    }

                    addState(
                        intArrayOf(android.R.attr.state_selected),
                        context.getDrawable(
                            2131231145
                        )
                    )
                    // a color of 0 leaves the default background untinted
                    addState(
                        intArrayOf(),
                        AppCompatResources.getDrawable(
                            context,
                            2131231144
                        )?.let { drawable ->
                            if (accentColor != 0) {
                                drawable.mutate().applyTint(accentColor)
                            } else {
                                drawable
                            }
                        }
                    )
                }
            )
        }

        contents.add(
            ContentUiModel.Circuit(
                it.name,
                it.title,
                items
            )
        )
    }

    // add clinic section
    findContent(ContentType.CLINIC)?.let {
        contents.add(
            ContentUiModel.Clinic(
                it.title,
                it.assignments.toHomeworkItems(context, showTimeLimit = false)
            )
        )
    }

    // add homework section
    findContent(ContentType.HOMEWORK)?.let {
        contents.add(
            ContentUiModel.Homework(
                it.title,
                it.assignments.toHomeworkItems(context, showTimeLimit = true)
            )
        )
    }

    return contents.toList()
}
