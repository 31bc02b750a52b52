/*
 * Converts academy API DTOs into domain models through one lookup table keyed by each DTO's
 * runtime class. Each entry is a lambda that takes Any, casts it to the DTO type named by its key,
 * and builds the domain object. Some entries call extension converters such as toLesson, and
 * others copy fields and translate enums inline. Nested DTOs go through the same extension
 * converters as the top-level entries, so a student lesson and a plain lesson share the toLesson
 * path.
 */
package com.tortario.qanda.data.academy.model

import com.tortario.qanda.data.common.util.toKotlinLocalDateTime
import com.tortario.qanda.data.schoolexam.model.DifficultyDto
import com.tortario.qanda.domain.academy.model.AssignmentDrawing
import com.tortario.qanda.domain.academy.model.AssignmentGrade
import com.tortario.qanda.domain.academy.model.Circuit
import com.tortario.qanda.domain.academy.model.CircuitCompletion
import com.tortario.qanda.domain.academy.model.Content
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.ProblemSummary
import com.tortario.qanda.domain.academy.model.SprintPointer
import com.tortario.qanda.domain.academy.model.StudentAssignmentDrawing
import com.tortario.qanda.domain.academy.model.StudentLesson
import com.tortario.qanda.domain.academy.model.StudentSprintPointer
import com.tortario.qanda.domain.schoolexam.model.Difficulty
import com.tortario.qanda.domain.schoolexam.model.GradingResult

/**
 * A lookup matches on Class equality, so a key finds only the exact DTO class and never a
 * subclass. The values are typed Function<*>, which declares no invoke, so a value must be cast
 * back to a function type such as (Any) -> T before it can be called. If a DTO is passed to the
 * lambda under a different key, that lambda's cast throws ClassCastException.
 */
object MappingTable {

    // Converter from each DTO class to its domain entity
    val dtoToEntity: HashMap<Class<*>, Function<*>> = hashMapOf<Class<*>, Function<*>>(
        AcademyClassDto::class.java to { dto: Any -> (dto as AcademyClassDto).toAcademyClass() },
        LessonDto::class.java to { dto: Any -> (dto as LessonDto).toLesson() },
        ContentDto::class.java to { dto: Any ->
            dto as ContentDto
            Content(
                name = dto.name,
                lessonName = dto.lessonName,
                title = dto.title,
                index = dto.index,
                type = when(dto.type) {
                    // The when is an expression with no else branch, so adding a TypeDto constant
                    // stops compilation until that constant is mapped here.
                    ContentDto.TypeDto.UNSPECIFIED -> ContentType.UNSPECIFIED
                    ContentDto.TypeDto.TEST -> ContentType.TEST
                    // Names differ across the layers here: STANDARD becomes CLINIC and
                    // CIRCUIT_TRAINING becomes CIRCUIT.
                    ContentDto.TypeDto.STANDARD -> ContentType.CLINIC
                    ContentDto.TypeDto.CIRCUIT_TRAINING -> ContentType.CIRCUIT
                    ContentDto.TypeDto.HOMEWORK -> ContentType.HOMEWORK
                },
                assignments = dto.assignments,
                circuits = dto.circuits
            )
        },
        StudentAttendanceDto::class.java to { dto: Any -> (dto as StudentAttendanceDto).toStudentAttendance() },
        StudentAcademyClassDto::class.java to { dto: Any -> (dto as StudentAcademyClassDto).academyClass.toAcademyClass() },
        StudentLessonDto::class.java to { dto: Any ->
            dto as StudentLessonDto
            // The nested lesson and attendance are converted by the same functions as the
            // LessonDto and StudentAttendanceDto entries, so both paths give equal results for
            // equal input.
            StudentLesson(
                name = dto.name,
                academyClass = dto.academyClass,
                data = dto.lesson.toLesson(),
                attendance = dto.attendance.toStudentAttendance()
            )
        },
        StudentAssignmentDto::class.java to { dto: Any -> (dto as StudentAssignmentDto).toStudentAssignment() },
        AssignmentSubmissionDto::class.java to { dto: Any -> (dto as AssignmentSubmissionDto).toAssignmentSubmission() },
        AssignmentGradeDto::class.java to { dto: Any ->
            dto as AssignmentGradeDto
            AssignmentGrade(
                name = dto.name,
                problem = dto.problem,
                gradingResult = when(dto.gradingResult) {
                    // Each grading result maps to the domain constant of the same name. Because
                    // the when is exhaustive, a new DTO grading result must also be added here.
                    AssignmentGradeDto.GradingResult.UNSPECIFIED -> GradingResult.UNSPECIFIED
                    AssignmentGradeDto.GradingResult.CORRECT -> GradingResult.CORRECT
                    AssignmentGradeDto.GradingResult.INCORRECT -> GradingResult.INCORRECT
                    AssignmentGradeDto.GradingResult.UNGRADED -> GradingResult.UNGRADED
                    AssignmentGradeDto.GradingResult.NOT_SUBMITTED -> GradingResult.NOT_SUBMITTED
                    AssignmentGradeDto.GradingResult.ERROR -> GradingResult.ERROR
                }
            )
        },
        SolutionDto::class.java to { dto: Any -> (dto as SolutionDto).toSolution() },
        ProblemSummaryDto::class.java to { dto: Any ->
            dto as ProblemSummaryDto
            // A null curriculum stays null.
            ProblemSummary(
                problem = dto.problem,
                difficulty = when(dto.difficultyDto) {
                    // Each difficulty level maps to the constant of the same name, for example
                    // UPPER_MEDIUM to UPPER_MEDIUM. A new DifficultyDto value breaks compilation
                    // here until it is handled.
                    DifficultyDto.UNSPECIFIED -> Difficulty.UNSPECIFIED
                    DifficultyDto.EASY -> Difficulty.EASY
                    DifficultyDto.MEDIUM -> Difficulty.MEDIUM
                    DifficultyDto.UPPER_MEDIUM -> Difficulty.UPPER_MEDIUM
                    DifficultyDto.HARD -> Difficulty.HARD
                    DifficultyDto.VERY_HARD -> Difficulty.VERY_HARD
                    DifficultyDto.EXTREME -> Difficulty.EXTREME
                },
                curriculum = dto.curriculum?.toCurriculum()
            )
        },
        CircuitDto::class.java to { dto: Any ->
            dto as CircuitDto
            // Completion is not read from the DTO and always starts as NOT_COMPLETED. Completion
            // state is mapped separately, from CircuitCompletionDto into its own CircuitCompletion
            // object.
            Circuit(
                name = dto.name,
                index = dto.index,
                assignments = dto.assignments,
                title = dto.title,
                completion = CircuitCompletion.Completion.NOT_COMPLETED
            )
        },
        CircuitCompletionDto::class.java to { dto: Any ->
            dto as CircuitCompletionDto
            CircuitCompletion(
                name = dto.name,
                completion = when(dto.completion) {
                    // UNSPECIFIED is kept as a distinct state rather than folded into
                    // NOT_COMPLETED.
                    CircuitCompletionDto.CompletionDto.UNSPECIFIED -> CircuitCompletion.Completion.UNSPECIFIED
                    CircuitCompletionDto.CompletionDto.NOT_COMPLETED -> CircuitCompletion.Completion.NOT_COMPLETED
                    CircuitCompletionDto.CompletionDto.PARTIAL_COMPLETED -> CircuitCompletion.Completion.PARTIAL_COMPLETED
                    CircuitCompletionDto.CompletionDto.COMPLETED -> CircuitCompletion.Completion.COMPLETED
                }
            )
        },
        StudentSprintPointerDto::class.java to { dto: Any ->
            dto as StudentSprintPointerDto
            StudentSprintPointer(
                name = dto.name,
                groupTitle = dto.groupTitle,
                data = dto.sprintPointer.run {
                    // Inside run, the bare names resolve to the nested sprintPointer's fields, not
                    // to the outer dto's. A null title, description or assignment becomes an empty
                    // string, so a pointer with no title yields title "". The start and end times
                    // are converted with toKotlinLocalDateTime.
                    SprintPointer(
                        name = name,
                        title = title ?: "",
                        description = description ?: "",
                        index = index,
                        assignment = assignment ?: "",
                        startTime = startTime.toKotlinLocalDateTime(),
                        endTime = endTime.toKotlinLocalDateTime()
                    )
                },
                assignment = dto.assignment.toStudentAssignment()
            )
        },
        AssignmentDrawingDto::class.java to { dto: Any ->
            dto as AssignmentDrawingDto
            // Width and height come from the nested image. A null uri becomes "", while objectUri
            // is passed through unchanged.
            AssignmentDrawing(
                width = dto.image.width,
                height = dto.image.height,
                problem = dto.problem,
                attempt = dto.attempt,
                uri = dto.image.uri ?: "",
                objectUri = dto.image.objectUri
            )
        },
        StudentAssignmentDrawingDto::class.java to { dto: Any ->
            dto as StudentAssignmentDrawingDto
            // Works like the AssignmentDrawingDto entry, but carries no attempt number.
            StudentAssignmentDrawing(
                width = dto.image.width,
                height = dto.image.height,
                problem = dto.problem,
                uri = dto.image.uri ?: "",
                objectUri = dto.image.objectUri
            )
        }
    )
}
