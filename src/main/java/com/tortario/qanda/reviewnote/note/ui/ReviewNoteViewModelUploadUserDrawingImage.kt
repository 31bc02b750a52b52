package com.tortario.qanda.reviewnote.note.ui

import android.net.Uri
import com.tortario.qanda.baseapp.util.getImageSize
import timber.log.Timber

internal suspend fun ReviewNoteViewModel.uploadUserDrawingImage(uri: String, pageIndex: Int) {
    val imageUri = Uri.parse(uri)
    val imageSize = imageUri.getImageSize()
    // Unlike the drawing upload, a missing page throws here instead of returning quietly.
    val page = notePagesStateFlow.value.pages.getOrNull(pageIndex)
        ?: throw IllegalStateException("can not find notePage")
    uploadUserDrawingImageUseCase.uploadUserDrawing(
        reviewNoteName = getNoteName(),
        notePageName = page.name,
        uri = uri,
        imageWidth = imageSize.width,
        imageHeight = imageSize.height
    ).onFailure {
        Timber.e(it)
    }
}
