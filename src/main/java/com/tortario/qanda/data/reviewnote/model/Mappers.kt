/*
 * Converts review-note data between domain models and DTOs. Images and page metadata convert from
 * domain to DTO, while notes, note pages, images and list responses convert from DTO to domain.
 * toNotePages calls toNotePage for each page, and toNotePage calls toImage for each image. Absent
 * timestamps become minLocalDateTime(), and absent optional image lists become empty lists. Enums
 * are matched case by case, and difficulty leaves as a raw number but comes back bucketed into
 * levels.
 */
package com.tortario.qanda.data.reviewnote.model

import com.tortario.qanda.data.common.util.minLocalDateTime
import com.tortario.qanda.data.common.util.toKotlinLocalDateTime
import com.tortario.qanda.data.schoolexam.mapper.toMetadata
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.model.NotePageContent
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.model.PageOption

fun Image.toImageDto() = ImageDto(
    objectUri = objectUri,
    signedUri = signedUri,
    width = width,
    height = height
)

/**
 * A subject code other than the five listed goes out as null. Difficulty is sent as its level's
 * value, or null when there is none. The grading when has no else branch, so adding a
 * GradingResult constant requires a new branch here.
 */
fun NotePageMetadata.toNotePageMetadataDto() = NotePageMetadataDto(
    subjectCode = when(this.subjectCode) {
        NotePageMetadata.SubjectCode.KOREAN -> NotePageMetadataDto.SubjectCodeDto.KOREAN
        NotePageMetadata.SubjectCode.ENGLISH -> NotePageMetadataDto.SubjectCodeDto.ENGLISH
        NotePageMetadata.SubjectCode.MATH -> NotePageMetadataDto.SubjectCodeDto.MATH
        NotePageMetadata.SubjectCode.SCIENCE -> NotePageMetadataDto.SubjectCodeDto.SCIENCE
        NotePageMetadata.SubjectCode.SOCIAL_STUDIES -> NotePageMetadataDto.SubjectCodeDto.SOCIAL_STUDIES
        else -> null
    },
    course = this.course,
    courseTitle = this.courseTitle,
    section = this.section,
    sectionTitle = this.sectionTitle,
    unit = this.unit,
    unitTitle = this.unitTitle,
    source = this.source,
    difficulty = this.difficulty?.value,
    gradingResultDto = when(this.gradingResult) {
        NotePageMetadata.GradingResult.CORRECT -> NotePageMetadataDto.GradingResultDto.CORRECT
        NotePageMetadata.GradingResult.INCORRECT -> NotePageMetadataDto.GradingResultDto.INCORRECT
        NotePageMetadata.GradingResult.GRADING_RESULT_UNSPECIFIED -> NotePageMetadataDto.GradingResultDto.GRADING_RESULT_UNSPECIFIED
    }
)

/**
 * Field-for-field copy, shared by every image conversion in toNotePage.
 */
fun ImageDto.toImage() = Image(
    objectUri = objectUri,
    signedUri = signedUri,
    width = width,
    height = height,
)

/**
 * Only the background color is carried into the cover. A missing initPageCount, or a missing
 * Android count within it, gives 0. Missing create or update times become the minimum date rather
 * than null.
 */
fun NoteDto.toNote() = Note(
    name = name,
    displayName = displayName,
    cover = Note.Cover(
        backgroundColor = cover.backgroundColor
    ),
    notePageCount = notePageCount,
    initPageCount = initPageCount?.androidInitPageCount ?: 0,
    createTime = createTime?.toKotlinLocalDateTime() ?: minLocalDateTime(),
    updateTime = updateTime?.toKotlinLocalDateTime() ?: minLocalDateTime()
)

/**
 * problemImages must be present, but solution, user solution and answer images may be absent and
 * then become empty lists. Content metadata uses toMetadata, which is imported from the school
 * exam mapper.
 */
fun NotePageDto.toNotePage() = NotePage(
    name = name,
    displayName = displayName,
    pageOption = pageOption.run {
        // customPage is built only when the DTO carries one, keeping its width and height.
        PageOption(
            orientation = when(orientationDto) {
                PageOptionDto.OrientationDto.PORTRAIT -> PageOption.Orientation.PORTRAIT
                PageOptionDto.OrientationDto.LANDSCAPE -> PageOption.Orientation.LANDSCAPE
                PageOptionDto.OrientationDto.ORIENTATION_UNSPECIFIED -> PageOption.Orientation.ORIENTATION_UNSPECIFIED
            },
            preset = preset,
            customPage = customPage?.let { PageOption.CustomPage(it.width, it.height) }
        )
    },
    index = index,
    drawingImage = drawingImage?.toImage(),
    content = NotePageContent(
        answers = notePageContent.answers,
        userAnswers = notePageContent.userAnswers,
        problemImages = notePageContent.problemImages.map { it.toImage() },
        solutionImages = notePageContent.solutionImages?.map { it.toImage() } ?: listOf(),
        userSolutionImages = notePageContent.userSolutionImages?.map { it.toImage() } ?: listOf(),
        answerImages = notePageContent.answerImages?.map { it.toImage() } ?: listOf(),
        metadata = notePageContent.metadata.toMetadata()
    ),
    notePageMetadata = NotePageMetadata(
        subjectCode = when(notePageMetaData.subjectCode) {
            NotePageMetadataDto.SubjectCodeDto.KOREAN -> NotePageMetadata.SubjectCode.KOREAN
            NotePageMetadataDto.SubjectCodeDto.ENGLISH -> NotePageMetadata.SubjectCode.ENGLISH
            NotePageMetadataDto.SubjectCodeDto.MATH -> NotePageMetadata.SubjectCode.MATH
            NotePageMetadataDto.SubjectCodeDto.SCIENCE -> NotePageMetadata.SubjectCode.SCIENCE
            NotePageMetadataDto.SubjectCodeDto.SOCIAL_STUDIES -> NotePageMetadata.SubjectCode.SOCIAL_STUDIES
            // A missing subject code stays null in the domain model.
            null -> null
        },
        course = notePageMetaData.course,
        courseTitle = notePageMetaData.courseTitle,
        section = notePageMetaData.section,
        sectionTitle = notePageMetaData.sectionTitle,
        unit = notePageMetaData.unit,
        unitTitle = notePageMetaData.unitTitle,
        source = notePageMetaData.source,
        difficulty = notePageMetaData.difficulty?.let {
            // Buckets the raw number by upper bounds checked in order, for example 0 becomes NONE,
            // 19 becomes EASY, 20 becomes MEDIUM, 94 becomes VERY_HARD, and 95 or more becomes
            // EXTREME. A null difficulty also becomes NONE.
            when {
                it < 1 -> NotePageMetadata.Difficulty.NONE
                it < 20 -> NotePageMetadata.Difficulty.EASY
                it < 40 -> NotePageMetadata.Difficulty.MEDIUM
                it < 60 -> NotePageMetadata.Difficulty.UPPER_MEDIUM
                it < 80 -> NotePageMetadata.Difficulty.HARD
                it < 95 -> NotePageMetadata.Difficulty.VERY_HARD
                else -> NotePageMetadata.Difficulty.EXTREME
            }
        } ?: NotePageMetadata.Difficulty.NONE,
        gradingResult = when(notePageMetaData.gradingResultDto) {
            // An exhaustive match, so adding a DTO grading constant requires a new branch.
            NotePageMetadataDto.GradingResultDto.CORRECT -> NotePageMetadata.GradingResult.CORRECT
            NotePageMetadataDto.GradingResultDto.INCORRECT -> NotePageMetadata.GradingResult.INCORRECT
            NotePageMetadataDto.GradingResultDto.GRADING_RESULT_UNSPECIFIED -> NotePageMetadata.GradingResult.GRADING_RESULT_UNSPECIFIED
        }
    ),
    origins = origins,
    createTime = createTime?.toKotlinLocalDateTime() ?: minLocalDateTime(),
    updateTime = updateTime?.toKotlinLocalDateTime() ?: minLocalDateTime()
)

/**
 * Converts each page in list order, and an empty notes list gives an empty result.
 */
fun ListNotePageResponseDto.toNotePages() = notes.map { it.toNotePage() }
