/*
 * Gets URIs for a solution file, uploads the image under the given key, and returns the key with
 * both URIs.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.UploadedUserSolutionImage
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository.ExternalObjectType.USER_SOLUTION
import javax.inject.Inject

class UploadUserSolutionUseCase @Inject constructor(
    private val reviewNoteRepository: ReviewNoteRepository
) {
    suspend operator fun invoke(
        fileName: String,
        key: String
    ): Result<UploadedUserSolutionImage> = runCatching {
        // No submission state is recorded here; a failure in URI generation or upload simply
        // becomes a failed Result.
        reviewNoteRepository.generateObjectUri(fileName, USER_SOLUTION)
            .let { response ->
                reviewNoteRepository.uploadImage(key, response.signedUri)
                UploadedUserSolutionImage(
                    key = key,
                    objectUri = response.objectUri,
                    signedUri = response.signedUri
                )
            }
    }
}
