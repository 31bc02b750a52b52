package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

/**
 * Returns a pair of objectUri and signedUri.
 */
class UploadProblemUseCase @Inject constructor(
    private val reviewNoteRepository: ReviewNoteRepository
) {
    suspend operator fun invoke(path: String, noteId: String): Result<Pair<String, String>> =
        runCatching {
            // Fails before fetching contents if generating the URI throws.
            val objectUri = reviewNoteRepository.generateObjectUri(path, ReviewNoteRepository.ExternalObjectType.PROBLEM)
            // upload the image at noteId (a local uri) to the signed uri
            reviewNoteRepository.uploadImage(
                noteId,
                objectUri.signedUri
            )
            // First is the objectUri, second the signedUri.
            objectUri.objectUri to objectUri.signedUri
        }
}
