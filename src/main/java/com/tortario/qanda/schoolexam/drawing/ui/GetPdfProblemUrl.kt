/*
 * Fetches the problem's PDF attachment URL, downloads it into dir and publishes the file Uri,
 * reporting Success or Failed through singleProblemsApiState.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import java.io.File
import java.net.URL

internal suspend fun QNoteActivityViewModel.getPdfProblemUrl(dir: File) {
    getProblemPdfAttachmentUseCase.invoke(problemContent.id)
        .onSuccess {
            // A null url changes neither the Uri nor the state.
            val url = it.url ?: return@onSuccess
            try {
                // Flattens the URL path, so /a/b-c.pdf becomes _a_bc.pdf and the same path reuses
                // its cached file.
                val fileName = URL(url).path
                    .replace("/", "_")
                    .replace("-", "")
                val fileUri = downloadUrl(dir, url, fileName)
                _fileUriLiveData.k(fileUri)
                singleProblemsApiState.value = ApiState.Success
            } catch (e: Exception) {
                ExceptionHandler.handleException(e)
                singleProblemsApiState.value = ApiState.Failed
            }
        }
        .onFailure {
            ExceptionHandler.handleException(it)
            singleProblemsApiState.value = ApiState.Failed
        }
}
