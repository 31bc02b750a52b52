/*
 * Builds the Intents that open the formula-result screen and the search screen for callers of
 * SearchNavigator. Each method only returns an Intent, and starting it is left to the caller. No
 * state is kept between calls.
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.Intent
import com.tortario.qalculator.presentation.activity.QalculResultActivity
import com.tortario.qanda.baseapp.navigator.SearchNavigator
import com.tortario.qanda.baseapp.search.model.EntryPoint
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.util.putExtras
import com.tortario.search.presentation.activity.SearchActivity
import android.app.Activity

class SearchNavigatorImpl : SearchNavigator {

    override fun createTagDetailIntent(
        context: Activity,
        expressionId: Long
    ): Intent {
        return Intent(context, QalculResultActivity::class.java).apply {
            // NEW_TASK with CLEAR_TOP reuses a QalculResultActivity already in the task by
            // finishing the activities above it, so a second copy is not stacked.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The extras are read by literal key, so these strings must match what
            // QalculResultActivity reads. Helpful feedback is always off on this path.
            putExtras(
                "ocrExpressionId" to expressionId,
                "showHelpfulFeedback" to false
            )
        }
    }

    /**
     * Opens the same result screen keyed by a formula id, using the activity's own factory, with
     * false passed as the third argument.
     */
    override fun createTagDetailResultIntent(
        context: Activity,
        formulaId: Long
    ): Intent = QalculResultActivity.newIntentForFormulaId(
        context,
        formulaId,
        false
    )

    override fun createNormalSearchIntent(
        context: Context?,
        searchSource: SearchSource.Normal,
        entryPoint: EntryPoint
    ): Intent = SearchActivity.createIntent(
        context,
        searchSource,
        entryPoint
    )
}
