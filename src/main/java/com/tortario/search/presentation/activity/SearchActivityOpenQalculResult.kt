/*
 * Writes the event's formula to a file off the main thread, then opens the calculator result
 * screen with that file's URI and the event's details.
 */
package com.tortario.search.presentation.activity

import android.content.Intent
import com.tortario.qalculator.presentation.activity.QalculResultActivity
import com.tortario.search.presentation.viewModel.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SearchActivity.openQalculResult(event: SearchViewModel.QalculResultEvent) {
    // A failed write is swallowed, so no screen opens and nothing is reported.
    runCatching {
        withContext(Dispatchers.IO) {
            writeFormulaFile(formula = event.formula)
        }
    }.onSuccess {
        val intent = Intent(this, QalculResultActivity::class.java)
        intent.data = it
        intent.putExtra("ocrSearchRequestId", event.ocrSearchRequestId)
        intent.putExtra("latex", event.latex)
        intent.putExtra("pageNumber", event.pageNumber)
        intent.putExtra("index", event.index)
        // Helpful feedback is requested for every event.
        intent.putExtra("showHelpfulFeedback", true)
        intent.putExtra("isDetail", event.isDetail)
        startActivity(intent)
    }
}
