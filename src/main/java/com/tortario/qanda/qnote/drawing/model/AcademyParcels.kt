/*
 * Converts between the StudentAssignment domain model and its Parcelable mirror,
 * StudentAssignmentParcel, in both directions. The reader rebuilds each nested domain object from
 * its parcel counterpart, and the writer does the reverse. Enums cross as ordinals, and durations
 * and times cross as text, so each encoding in the writer must be undone by the matching step in
 * the reader. Nullable nested parts (curriculum range, timer, evaluation, score card, ranking)
 * stay null on both sides and are never given defaults.
 */
package com.tortario.qanda.qnote.drawing.model

import com.tortario.qanda.domain.academy.model.Assignment
import com.tortario.qanda.domain.academy.model.AssignmentScoreCard
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.Curriculum
import com.tortario.qanda.domain.academy.model.CurriculumRange
import com.tortario.qanda.domain.academy.model.StudentAssignment
import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime

/**
 * Inside each run block, bare names resolve against that block's receiver first. So inside
 * data.run, name and state are the AssignmentParcel's fields, not the outer
 * StudentAssignmentParcel's. Any field added to only one of the two types would silently bind to
 * the other.
 */
fun StudentAssignmentParcel.toStudentAssignment(): StudentAssignment {
    return StudentAssignment(
        name = name,
        content = content,
        data = data.run {
            // values()[state] throws ArrayIndexOutOfBoundsException when the stored ordinal is
            // outside the enum's range, for example 3 for a three-constant enum. Reordering enum
            // constants changes what already-parceled ordinals mean. Duration.parse accepts the
            // text Duration.toString writes, such as "1h 30m", and throws IllegalArgumentException
            // for anything else.
            Assignment(
                name = name,
                title = title,
                assignmentTemplate = assignmentTemplate,
                circuitTrainingTemplate = circuitTrainingTemplate,
                track = track,
                state = Assignment.State.values()[state],
                curriculumRange = curriculumRange?.run {
                    // Start and end are converted independently with the same five fields. The
                    // range is taken as it comes, with no comparison between the two ends.
                    CurriculumRange(
                        start = Curriculum(
                            course = start.course,
                            chapter = start.chapter,
                            section = start.section,
                            unit = start.unit,
                            questionType = start.questionType
                        ),
                        end = Curriculum(
                            course = end.course,
                            chapter = end.chapter,
                            section = end.section,
                            unit = end.unit,
                            questionType = end.questionType
                        )
                    )
                },
                limitDuration = Duration.parse(limitDuration),
                problemCount = problemCount,
                attemptedStudentCount = attemptedStudentCount,
                prerequisiteAssignments = prerequisiteAssignments,
                // LocalDateTime.parse accepts only ISO-8601 local date-time text with no offset and
                // throws DateTimeFormatException otherwise. The write side stores
                // startTime.toString(), which must stay in that form for the round trip.
                startTime = LocalDateTime.parse(startTime),
                endTime = LocalDateTime.parse(endTime)
            )
        },
        state = StudentAssignment.State.values()[state],
        attempt = attempt,
        timer = timer?.run {
            // Timer durations are copied with no conversion, unlike limitDuration, so the parcel
            // and domain field types must match directly.
            StudentAssignment.Timer(
                remainingDuration = remainingDuration,
                totalDuration = totalDuration
            )
        },
        problemCount = problemCount,
        evaluation = evaluation?.run {
            // The result ordinal follows the same range rule as the other enum lookups: a value
            // past Evaluation.Result's last constant throws.
            StudentAssignment.Evaluation(
                score = score,
                totalScore = totalScore,
                rank = rank,
                totalCount = totalCount,
                tiedRankCount = tiedRankCount,
                percentile = percentile,
                result = StudentAssignment.Evaluation.Result.values()[result]
            )
        },
        assignmentScoreCard = assignmentScoreCard?.run {
            // The score card's state is a separate ordinal into AssignmentScoreCard.State. Its
            // ranking is nullable on its own, so a card can exist without a ranking.
            AssignmentScoreCard(
                state = AssignmentScoreCard.State.values()[state],
                abnormalSubmissions = abnormalSubmissions,
                score = score,
                totalScore = totalScore,
                ranking = ranking?.run {
                    // A null ranking inside a present score card stays null rather than becoming
                    // an empty Ranking.
                    AssignmentScoreCard.Ranking(
                        rank = rank,
                        totalCount = totalCount
                    )
                }
            )
        },
        type = ContentType.values()[type]
    )
}

/**
 * Inverse of toStudentAssignment. Enums become ordinals, limitDuration becomes text via
 * Duration.toString, and times become toString(). Each change here needs the matching
 * change in the reader above.
 */
fun StudentAssignment.toStudentAssignmentParcel(): StudentAssignmentParcel {
    // This direction cannot fail on enum or time conversion, because ordinal and toString always
    // yield a value. Bad data only shows up when toStudentAssignment reads it back.
    return StudentAssignmentParcel(
        name = name,
        content = content,
        data = data.run {
            // Each assignment field is written in the form the reader's data.run block expects.
            AssignmentParcel(
                name = name,
                title = title,
                assignmentTemplate = assignmentTemplate,
                circuitTrainingTemplate = circuitTrainingTemplate,
                track = track,
                state = state.ordinal,
                curriculumRange = curriculumRange?.run {
                    // The curriculum range is mirrored end by end into CurriculumParcel, keeping
                    // the same five fields in the same order as the reader.
                    CurriculumRangeParcel(
                        start = CurriculumParcel(
                            course = start.course,
                            chapter = start.chapter,
                            section = start.section,
                            unit = start.unit,
                            questionType = start.questionType
                        ),
                        end = CurriculumParcel(
                            course = end.course,
                            chapter = end.chapter,
                            section = end.section,
                            unit = end.unit,
                            questionType = end.questionType
                        )
                    )
                },
                limitDuration = limitDuration.toString(),
                problemCount = problemCount,
                attemptedStudentCount = attemptedStudentCount,
                prerequisiteAssignments = prerequisiteAssignments,
                startTime = startTime.toString(),
                endTime = endTime.toString()
            )
        },
        state = state.ordinal,
        attempt = attempt,
        timer = timer?.run {
            // Timer durations pass straight through, matching the reader's direct copy.
            TimerParcel(
                remainingDuration = remainingDuration,
                totalDuration = totalDuration
            )
        },
        problemCount = problemCount,
        evaluation = evaluation?.run {
            // The result is stored as its ordinal, so its meaning depends on Evaluation.Result
            // keeping its constant order.
            EvaluationParcel(
                score = score,
                totalScore = totalScore,
                rank = rank,
                totalCount = totalCount,
                tiedRankCount = tiedRankCount,
                percentile = percentile,
                result = result.ordinal
            )
        },
        assignmentScoreCard = assignmentScoreCard?.run {
            // The score card's state ordinal and its optional ranking are encoded separately from
            // the assignment's own state.
            AssignmentScoreCardParcel(
                state = state.ordinal,
                abnormalSubmissions = abnormalSubmissions,
                score = score,
                totalScore = totalScore,
                ranking = ranking?.run {
                    // Only rank and totalCount survive the conversion, the same two fields the
                    // reader rebuilds.
                    RankingParcel(
                        rank = rank,
                        totalCount = totalCount
                    )
                }
            )
        },
        type = type.ordinal
    )
}
