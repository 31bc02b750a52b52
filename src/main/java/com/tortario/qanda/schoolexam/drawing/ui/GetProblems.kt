/*
 * After a 500 ms delay, loads academy assignment problems directly, or starts the PDF download
 * when no file Uri is held yet.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.ApiState
import kotlinx.coroutines.delay
import java.io.File

internal suspend fun QNoteActivityViewModel.getProblems(dir: File) {
    delay(500)
    if (isAcademyAssignment()) {
        getSingleProblems()
    } else if (fileUriLiveData.d() == null) {
        singleProblemsApiState.value = ApiState.Loading
        // Launched separately, so getTrackInfo runs without waiting for the download.
        viewModelScope.launchCoroutine {
            getPdfProblemUrl(dir)
        }
    }
    getTrackInfo()
}
