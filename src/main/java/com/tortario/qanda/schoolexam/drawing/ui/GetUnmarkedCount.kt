/*
 * Fetches the unchecked count for the current problem content on the IO dispatcher, reporting any
 * failure and returning 0 instead.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QNoteActivityViewModel.getUnmarkedCount(): Int = withContext(Dispatchers.IO) {
    getUnCheckedCountUseCase.invoke(problemContent).getOrElse {
        ExceptionHandler.handleException(it)
        0
    }
}
