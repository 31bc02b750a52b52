/*
 * Records a pending submission for a note page, uploads a user drawing, attaches it to that page,
 * and then marks the submission completed. The steps run in order inside runCatching, so any
 * exception skips the rest and comes back as a failed Result, leaving the saved submission in the
 * PENDING state.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission.UpdateState.COMPLETED
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission.UpdateState.PENDING
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository.ExternalObjectType.USER_DRAWING
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteSubmissionRepository
import javax.inject.Inject

class UploadUserDrawingImageUseCase @Inject constructor(
    private val reviewNoteRepository: ReviewNoteRepository,
    private val reviewNoteSubmissionRepository: ReviewNoteSubmissionRepository
) {
    suspend operator fun invoke(
        noteName: String,
        notePageName: String,
        uploadKey: String,
        width: Int,
        height: Int
    ): Result<Unit> = runCatching {
        reviewNoteSubmissionRepository.saveSubmission(ReviewNoteSubmission(
            noteName = noteName,
            notePageName = notePageName,
            updatedTime = PENDING
        ))
        // The generated response supplies two URIs: the signed one is the upload target, and the
        // object one is what gets stored on the page.
        reviewNoteRepository.generateObjectUri(
            noteName,
            USER_DRAWING
        ).let { response ->
            reviewNoteRepository.uploadImage(uploadKey, response.signedUri)
            // Width and height are passed by position as the third and fourth arguments.
            Image(
                objectUri = response.objectUri,
                signedUri = response.signedUri,
                width,
                height
            )
        }.let { image ->
            reviewNoteRepository.addImageToPage(noteName, notePageName, image)
        }
        // The same noteName and notePageName used when saving identify the submission whose state
        // changes here.
        reviewNoteSubmissionRepository.updateSubmissionState(
            noteId = noteName,
            notePageId = notePageName,
            state = COMPLETED
        )
    }
}
