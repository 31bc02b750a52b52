package com.tortario.qanda.englishTranslateV3.ui

internal suspend fun collectResultState(fragment: EnglishTranslateFragment) {
    fragment.translationViewModel.translationResult.collect(
        ResultStateCollector(fragment)
    )
}
