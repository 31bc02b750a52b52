package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.academy.usecase.GetUseDrawingUseCase
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.NotePageContent
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.model.PageOption
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import com.tortario.qanda.domain.schoolexam.model.Difficulty
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.domain.schoolexam.model.Metadata
import com.tortario.qanda.domain.schoolexam.model.Problem
import javax.inject.Inject

class CreateAcademyNotePageUseCase @Inject constructor(
    private val noteRepository: ReviewNoteRepository,
    private val academyRepository: AcademyRepository,
    private val getUseDrawingUseCase: GetUseDrawingUseCase,
) {
    suspend operator fun invoke(
        noteId: String,
        course: String,
        sectionTitle: String?,
        unitTitle: String?,
        studentAssignment: StudentAssignment,
        problemId: String,
        pageOption: PageOption,
    ): Result<Unit> = runCatching {
        val allProblems = academyRepository.getProblems(
            academyId = AcademyParams.parse(studentAssignment.name).academyId,
            assignmentId = AcademyParams.parse(studentAssignment.name).assignmentId,
            pageSize = studentAssignment.problemCount,
            isTotalMode = true,
        )

        val problem = allProblems.find { problem -> problem.name == problemId } ?: return@runCatching

        val notePageContent = getNotePageContent(
            noteId = noteId,
            studentAssignment = studentAssignment,
            problem = problem,
            problemId = problemId,
        )

        val notePageMetaData = getNotePageMetaData(
            studentAssignment = studentAssignment,
            sectionTitle = sectionTitle,
            unitTitle = unitTitle,
            problemId = problemId,
            difficulty = problem.difficulty,
            course = course,
        )

        val notebookLegacy = mapOf(
            "service" to "",
            "studentAssignment" to studentAssignment.name,
            "problem" to problemId,
        )

        noteRepository.saveNotePage(
            path = noteId,
            displayName = course,
            pageOption = pageOption,
            notePageContent = notePageContent,
            notePageMetadata = notePageMetaData,
            origins = notebookLegacy
        )
    }

    private suspend fun getNotePageContent(
        noteId: String,
        studentAssignment: StudentAssignment,
        problem: Problem,
        problemId: String,
    ): NotePageContent {
        val attendance = academyRepository.getAttendanceRecords(
            academyId = AcademyParams.parse(studentAssignment.name).academyId,
            assignmentId = AcademyParams.parse(studentAssignment.name).assignmentId,
            pageSize = studentAssignment.problemCount,
        ).find { it.problem == problemId }

        val problemImage = copyExternalObject(
            noteId = noteId,
            objectUri = problem.image.objectStorageUri ?: "",
            width = problem.image.width,
            height = problem.image.height,
            type = ReviewNoteRepository.ExternalObjectType.PROBLEM
        )

        val answerImage = problem.solution?.answer?.image?.let {
            copyExternalObject(
                noteId = noteId,
                objectUri = it.objectStorageUri ?: "",
                width = it.width,
                height = it.height,
                type = ReviewNoteRepository.ExternalObjectType.ANSWER
            )
        }

        val solutionImage = problem.solution?.image?.let {
            copyExternalObject(
                noteId = noteId,
                objectUri = it.objectStorageUri ?: "",
                width = it.width,
                height = it.height,
                type = ReviewNoteRepository.ExternalObjectType.SOLUTION
            )
        }

        val answer = problem.solution?.answer?.values ?: listOf()
        val recordAnswer = attendance?.answers ?: listOf()

        val userDrawing = getUserDrawing(
            noteId = noteId,
            assignmentName = studentAssignment.name,
            problemName = problemId
        )
        return NotePageContent(
            answers = answer,
            userAnswers = recordAnswer,
            problemImages = listOf(problemImage),
            solutionImages = solutionImage?.let { listOf(it) } ?: listOf(),
            userSolutionImages = userDrawing?.let { listOf(it) } ?: listOf(),
            answerImages = answerImage?.let { listOf(it) } ?: listOf(),
            metadata = attendance?.metadata ?: Metadata(false)
        )
    }

    private suspend fun getNotePageMetaData(
        studentAssignment: StudentAssignment,
        sectionTitle: String?,
        unitTitle: String?,
        problemId: String,
        difficulty: Difficulty,
        course: String,
    ): NotePageMetadata {
        val params = AcademyParams.parse(studentAssignment.name)
        val userProgress = academyRepository.getAcademyProgress(
            academyId = params.academyId,
            assignmentId = params.assignmentId,
            pageSize = studentAssignment.problemCount
        ).find { it.problem == problemId }

        val gradingResult = userProgress?.gradingResult ?: GradingResult.UNSPECIFIED
        val filterTags = "$sectionTitle$unitTitle"

        val subjectCode = NotePageMetadata.SubjectCode.MATH

        val pageDifficulty = when (difficulty) {
            Difficulty.UNSPECIFIED -> NotePageMetadata.Difficulty.NONE
            Difficulty.EASY -> NotePageMetadata.Difficulty.EASY
            Difficulty.MEDIUM -> NotePageMetadata.Difficulty.MEDIUM
            Difficulty.UPPER_MEDIUM -> NotePageMetadata.Difficulty.UPPER_MEDIUM
            Difficulty.HARD -> NotePageMetadata.Difficulty.HARD
            Difficulty.VERY_HARD -> NotePageMetadata.Difficulty.VERY_HARD
            Difficulty.EXTREME -> NotePageMetadata.Difficulty.EXTREME
        }

        val grading = when (gradingResult) {
            GradingResult.UNSPECIFIED -> NotePageMetadata.GradingResult.GRADING_RESULT_UNSPECIFIED
            GradingResult.CORRECT -> NotePageMetadata.GradingResult.CORRECT
            GradingResult.INCORRECT -> NotePageMetadata.GradingResult.INCORRECT
            else -> NotePageMetadata.GradingResult.INCORRECT
        }

        val finalCourse = when (studentAssignment.type) {
            ContentType.TEST,
            ContentType.CLINIC,
            ContentType.HOMEWORK,
            ContentType.CIRCUIT
            -> {
                "$filterTags $course"
            }

            else -> course
        }

        return NotePageMetadata(
            subjectCode = subjectCode,
            source = finalCourse,
            difficulty = pageDifficulty,
            gradingResult = grading,
        )
    }

    private suspend fun getUserDrawing(
        noteId: String,
        assignmentName: String,
        problemName: String
    ): Image? {
        return getUseDrawingUseCase(
            assignmentParams = assignmentName,
            problemNo = problemName,
        ).getOrNull()?.let {
            copyExternalObject(
                noteId = noteId,
                objectUri = it.objectUri,
                width = it.width,
                height = it.height,
                type = ReviewNoteRepository.ExternalObjectType.USER_SOLUTION
            )
        }
    }

    private suspend fun copyExternalObject(
        noteId: String,
        objectUri: String,
        width: Int?,
        height: Int?,
        type: ReviewNoteRepository.ExternalObjectType,
    ): Image {
        val imageUrl = noteRepository.copyExternalObject(
            path = noteId,
            uri = objectUri,
            type = type
        )

        return Image(
            objectUri = imageUrl,
            signedUri = "",
            width = width,
            height = height,
        )
    }
}
