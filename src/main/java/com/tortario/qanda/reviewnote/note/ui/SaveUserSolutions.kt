package com.tortario.qanda.reviewnote.note.ui

import android.net.Uri
import com.tortario.qanda.baseapp.util.getImageSize
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionItem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

internal suspend fun ReviewNoteViewModel.saveUserSolution(userSolutions: List<UserSolutionItem.UserSolution>) {
    _uiState.value = UiState.Loading
    // Thrown before the try, so it reaches the caller instead of the toast.
    val notePage = getCurrentPage() ?: throw IllegalStateException("can not find notePage")
    try {
        // Only unsaved solutions are uploaded; saved ones already have an image on the page.
        val uriToImage = userSolutions
            .filter { solution -> !solution.saved }
            .map { solution ->
                coroutineScope {
                    async {
                        uploadImages(solution)
                    }
                }
            }.awaitAll()

        // Output follows the order of userSolutions; saved ones reuse the page image with the same
        // signed URI, and entries with no match are dropped.
        val images = userSolutions.map { solution ->
            if (solution.saved) {
                notePage.content.images.firstOrNull { image ->
                    image.signedUri == solution.uri
                }
            } else {
                uriToImage.firstOrNull { uriToImage ->
                    uriToImage.key == solution.uri
                }?.let { uriToImage ->
                    val size = getImageSize(Uri.parse(solution.uri))
                    Image(
                        objectUri = uriToImage.objectUri,
                        signedUri = uriToImage.signedUri,
                        width = size.width,
                        height = size.height
                    )
                }
            }
        }.mapNotNull { image -> image }

        // getOrThrow sends a failed update to the catch, so the upload event is not emitted.
        updateNotePageUserSolutionImage(
            reviewNoteName = getNoteName(),
            notePageName = notePage.name,
            images = images
        ).getOrThrow()
        _drawingUploadEvents.emit(Unit)
    } catch (t: Throwable) {
        Timber.e(t)
        _toastMessages.emit(stringResourcesProvider.getString(R.string.save_failed_message))
    }
    // Set on both paths, so a failed save still leaves loading.
    _uiState.value = UiState.Success
}
