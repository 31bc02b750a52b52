/*
 * Saves one review-note page built from uploaded problem images and returns the repository's
 * result wrapped in a Result. invoke builds a portrait page option with a custom size and the
 * grading metadata. getNotePageContent uploads each image through UploadProblemUseCase and keeps
 * each success with the original image's width and height. The page is then stored with the note
 * id as its path.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.NotePageContent
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.model.PageOption
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import com.tortario.qanda.domain.schoolexam.model.Metadata
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import javax.inject.Inject

class CreateNotePageUseCase @Inject constructor(
    private val noteRepository: ReviewNoteRepository,
    private val uploadProblemUseCase: UploadProblemUseCase
) {
    /**
     * A repository exception becomes a failed Result, but a failed single upload only shrinks
     * problemImages; if every upload fails, the page is still saved with none.
     */
    suspend operator fun invoke(
        noteId: String,
        images: ArrayList<Image>,
        width: Int,
        height: Int,
        gradingResult: NotePageMetadata.GradingResult,
        subjectCode: NotePageMetadata.SubjectCode?,
    ) = runCatching {
        // Preset is null, so the page size comes only from the custom width and height.
        val pageOption = PageOption(
            orientation = PageOption.Orientation.PORTRAIT,
            preset = null,
            customPage = PageOption.CustomPage(width = width, height = height)
        )

        val pageContent = getNotePageContent(
            noteId = noteId,
            images = images
        )
        val metadata = NotePageMetadata(
            subjectCode = subjectCode,
            gradingResult = gradingResult
        )

        // The display name is empty, and origins tags the page as made by the user.
        val notePage = noteRepository.saveNotePage(
            path = noteId,
            displayName = "",
            pageOption = pageOption,
            notePageContent = pageContent,
            notePageMetadata = metadata,
            origins = mapOf("service" to "user")
        )
        notePage
    }

    private suspend fun getNotePageContent(
        noteId: String,
        images: ArrayList<Image>,
    ) =
        images
            .map {
                coroutineScope {
                    async {
                        // getOrNull turns a failed upload into null instead of throwing; a success
                        // gives a pair of object URI and signed URI.
                        uploadProblemUseCase(
                            path = noteId,
                            noteId = it.objectUri
                        ).getOrNull()
                    }
                }
            }
            .awaitAll()
            // Failed uploads are dropped after pairing with the original images
            .map { pair ->
                pair?.let { Image(objectUri = it.first, signedUri = it.second, width = null, height = null) }
            }
            .zip(images)
            .mapNotNull { (uploadedImage, originalImage) ->
                if (uploadedImage == null) return@mapNotNull null
                // zip pairs results with images by index, and map and awaitAll keep that order;
                // with three images and a failed second upload, two remain, sized like the first
                // and third originals.
                Image(
                    objectUri = uploadedImage.objectUri,
                    signedUri = uploadedImage.signedUri,
                    width = originalImage.width,
                    height = originalImage.height,
                )
            }
            .let {
                // Only problemImages is filled; every other list stays empty and the answer is not
                // marked unknown.
                NotePageContent(
                    answers = listOf(),
                    userAnswers = listOf(),
                    problemImages = it,
                    solutionImages = listOf(),
                    userSolutionImages = listOf(),
                    answerImages = listOf(),
                    metadata = Metadata(userUnknown = false)
                )
            }
}
