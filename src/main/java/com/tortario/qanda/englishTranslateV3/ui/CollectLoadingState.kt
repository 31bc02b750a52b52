/*
 * Passes each loadingState value to a LoadingStateCollector for the fragment, without the null
 * filter the translateState collectors use.
 */
package com.tortario.qanda.englishTranslateV3.ui

internal suspend fun collectLoadingState(fragment: EnglishTranslateFragment) {
    fragment.translationViewModel.loadingState.collect(
        LoadingStateCollector(
            fragment
        ))
}
