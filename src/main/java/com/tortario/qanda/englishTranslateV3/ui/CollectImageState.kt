package com.tortario.qanda.englishTranslateV3.ui

import android.net.Uri

/**
 * When both uri and imagePath are given, uri takes precedence; see ImageStateCollector.
 */
internal suspend fun collectImageState(
    fragment: EnglishTranslateFragment,
    uri: Uri?,
    imagePath: String?,
) {
    fragment.translationViewModel.imageState.collect(
        ImageStateCollector(
            fragment,
            uri,
            imagePath,
        ))
}
