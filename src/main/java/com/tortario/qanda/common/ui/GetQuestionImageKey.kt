/*
 * Uploads the file made from a Uri and reports on loadStateFlow: Loading first, then Success with
 * the key's debug string, or Error.
 */
package com.tortario.qanda.common.ui

import android.net.Uri
import com.tortario.qanda.data.imageupload.model.toDebugString
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.ui.LoadState
import java.io.File

suspend fun WebViewViewModel.getQuestionImageKey(toFile: (Uri) -> File, uri: Uri, source: ImageKeySource) {
    // A failure in toFile or in the Loading emit also ends in Error and a Timber log.
    runCatching {
        loadStateFlow.emit(LoadState.Loading)
        imageUploadRepository.uploadImageFile(toFile(uri), source)
    }.onSuccess { imageKey ->
        loadStateFlow.emit(LoadState.Success(imageKey.toDebugString()))
    }.onFailure {
        loadStateFlow.emit(LoadState.Error(it))
        timber.log.Timber.e(it)
    }
}
