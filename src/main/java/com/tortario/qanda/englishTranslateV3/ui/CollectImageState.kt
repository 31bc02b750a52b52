/*
 * Shows the photo the user picked while a translation loads, then shows the content view once it
 * succeeds. Null states are filtered out. This suspends for as long as it collects.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.net.Uri
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectImageState(
    fragment: EnglishTranslateFragment,
    uri: Uri?,
    imagePath: String?,
) {
    fragment.translationViewModel.translateState.filterNotNull().collect(
        ImageStateCollector(
            fragment,
            uri,
            imagePath,
        ))
}
