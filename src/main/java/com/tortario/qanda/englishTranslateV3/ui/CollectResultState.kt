/*
 * Drops null translateState values and hands the rest to a ResultStateCollector, which shows the
 * text and the progress dialog.
 */
package com.tortario.qanda.englishTranslateV3.ui

import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectResultState(fragment: EnglishTranslateFragment) {
    fragment.translationViewModel.translateState.filterNotNull().collect(
        ResultStateCollector(fragment)
    )
}
